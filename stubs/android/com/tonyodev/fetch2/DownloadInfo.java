// Stand-in for Fetch2's DownloadInfo (com.tonyodev.fetch2:fetch2 3.x, not served here): the record
// the stand-in Fetch keeps per download (also its stored form); listeners get copies.
package com.tonyodev.fetch2;

class DownloadInfo implements Download {

    int id;
    String url;
    String file;
    Priority priority = Priority.NORMAL;
    Status status = Status.QUEUED;
    long downloaded;
    /** Bytes in all, or -1 while unknown. */
    long total = -1;
    Error error;
    /** Order of enqueueing, for first-come starts within a priority. */
    long created;

    DownloadInfo copy() {
        DownloadInfo copy = new DownloadInfo();
        copy.id = id;
        copy.url = url;
        copy.file = file;
        copy.priority = priority;
        copy.status = status;
        copy.downloaded = downloaded;
        copy.total = total;
        copy.error = error;
        copy.created = created;
        return copy;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getProgress() {
        if (status == Status.COMPLETED) {
            return 100;
        }
        if (total <= 0) {
            return -1;
        }
        return (int) Math.min(100, downloaded * 100 / total);
    }

    @Override
    public String toString() {
        return "Download(id=" + id + ", url=" + url + ", file=" + file + ", status=" + status
                + ", downloaded=" + downloaded + ", total=" + total + ", error=" + error + ")";
    }
}
