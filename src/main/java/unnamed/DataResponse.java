package unnamed;

/**
 * Wraps a single "data" object, which is null unless deserialization sets it.
 */
public class DataResponse<T> extends ApiResponse {
    @JsonExpose
    @JsonName(
            value = "data"
    )
    private T data;

    public final T getData() {
        return this.data;
    }
}
