/*
 * Backend stand-in: starts the replacement for the app's own REST backend (and for the TMDB, update
 * and video hosts and the scraped video hosts) on 127.0.0.1 inside the test JVM, and points the
 * app's base-URL settings at it.
 */
package standin.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Three MockWebServers share one dispatcher: HTTPS for the app's API (with the certificate the app
 * pins, res/raw/safe.pem), HTTPS for the video hosts whose links must be https (a certificate for
 * 127.0.0.1 from the stand-in's own authority, which the JVM's default trust takes in, as a
 * device's clients trust those sites) and plain HTTP for the other hosts and the files. One per JVM.
 */
public final class BackendServer {

    /** Key store with the certificate for service.example and its key, in the data directory. */
    public static final String KEY_STORE = "backend.p12";
    public static final String KEY_STORE_PASSWORD = "standin-backend";
    /** Key store with the video hosts' certificate for 127.0.0.1 and its key; the chain ends at the stand-in's authority. */
    public static final String HOSTS_KEY_STORE = "hosts.p12";

    private static MockWebServer https;
    private static MockWebServer http;
    private static MockWebServer hostsHttps;
    /** Kept so the level set below stays (java.util.logging holds loggers weakly). */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private BackendServer() {
    }

    /** The data directory: system property stubs.data, else "stubs/data". */
    public static File dataDir() {
        return new File(System.getProperty("stubs.data", "stubs/data"));
    }

    /**
     * Starts both servers once and sets api.base.url, tmdb.base.url, update.base.url,
     * video.base.url and the scraped hosts' host.<site>.url; later calls only set the properties again.
     */
    public static synchronized void start() {
        try {
            if (https == null) {
                // One INFO line per request otherwise; warnings still show
                LOG.setLevel(Level.WARNING);
                InetAddress local = InetAddress.getByName("127.0.0.1");
                MockWebServer plain = new MockWebServer();
                plain.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
                plain.start(local, 0);
                BackendDispatcher dispatcher = new BackendDispatcher(new BackendStore(dataDir(), "http://127.0.0.1:" + plain.getPort() + "/"));
                plain.setDispatcher(dispatcher);
                MockWebServer secure = new MockWebServer();
                secure.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
                secure.useHttps(sslContext(keyStore(KEY_STORE)).getSocketFactory(), false);
                secure.setDispatcher(dispatcher);
                secure.start(local, 0);
                KeyStore hostsKeys = keyStore(HOSTS_KEY_STORE);
                MockWebServer hosts = new MockWebServer();
                hosts.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
                hosts.useHttps(sslContext(hostsKeys).getSocketFactory(), false);
                hosts.setDispatcher(dispatcher);
                hosts.start(local, 0);
                dispatcher.setHttpsBase("https://127.0.0.1:" + hosts.getPort() + "/");
                Certificate[] chain = hostsKeys.getCertificateChain("host");
                trustStandInAuthority(chain[chain.length - 1]);
                http = plain;
                https = secure;
                hostsHttps = hosts;
                androidHostnameVerifier();
            }
            System.setProperty("api.base.url", "https://127.0.0.1:" + https.getPort() + "/api/");
            System.setProperty("tmdb.base.url", "http://127.0.0.1:" + http.getPort() + "/tmdb/");
            System.setProperty("update.base.url", "http://127.0.0.1:" + http.getPort() + "/update/");
            System.setProperty("video.base.url", "http://127.0.0.1:" + http.getPort() + "/video/");
            for (java.util.Map.Entry<String, String> host : BackendHosts.HOSTS.entrySet()) {
                System.setProperty("host." + host.getKey() + ".url", "http://127.0.0.1:" + http.getPort() + "/" + host.getValue());
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The requests the app sent to its API since the last call, "METHOD path body" each (for tests). */
    public static synchronized List<String> takeApiRequests() throws InterruptedException {
        List<String> requests = new ArrayList<>();
        RecordedRequest request;
        while ((request = https.takeRequest(0, TimeUnit.SECONDS)) != null) {
            requests.add(request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
        }
        return requests;
    }

    /** Stops both servers (their threads would otherwise keep a plain main() JVM alive). */
    public static synchronized void stop() {
        try {
            if (https != null) https.shutdown();
            if (http != null) http.shutdown();
            if (hostsHttps != null) hostsHttps.shutdown();
        } catch (IOException ignored) {
        }
        https = null;
        http = null;
        hostsHttps = null;
    }

    /**
     * On Android the default hostname verifier checks the name against the certificate (the app's
     * AppHostnameVerifier asks it about service.example); the JVM's default refuses every name.
     * Give the JVM the same checking verifier Android has, unless a test set another one.
     */
    private static void androidHostnameVerifier() {
        if (HttpsURLConnection.getDefaultHostnameVerifier().getClass().getName().equals("javax.net.ssl.HttpsURLConnection$DefaultHostnameVerifier")) {
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        }
    }

    /**
     * The JVM's default trust (javax.net.ssl.trustStore, read by every default TrustManagerFactory)
     * becomes the JDK's certificates plus the stand-in's authority (the last certificate of the
     * video hosts' chain).
     */
    private static void trustStandInAuthority(Certificate authority) throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        File jdk = new File(System.getProperty("java.home"), "lib/security/cacerts");
        try (InputStream in = jdk.isFile() ? new FileInputStream(jdk) : null) {
            trust.load(in, null);
        }
        trust.setCertificateEntry("standin-video-hosts", authority);
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, KEY_STORE_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
    }

    private static KeyStore keyStore(String name) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dataDir(), name))) {
            keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        return keyStore;
    }

    private static SSLContext sslContext(KeyStore keyStore) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
        SSLContext context;
        try {
            // Robolectric puts Conscrypt (or Bouncy Castle) first among the security providers
            // before each test; the JDK's TLS server then fails its handshakes, Conscrypt's own
            // TLS (BoringSSL inside) does not depend on that order
            Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
            context = SSLContext.getInstance("TLS", conscrypt);
        } catch (ReflectiveOperationException | LinkageError e) {
            context = SSLContext.getInstance("TLS");
        }
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
