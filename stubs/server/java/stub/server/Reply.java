// Stand-in for the app's backend: a success reply with its own msg and extra top-level keys.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    public final String msg;
    public final Object data;
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public Reply(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }

    /** Adds a top-level key beside status/msg/data, e.g. with("pic_url", url). */
    public Reply with(String key, Object value) {
        extra.put(key, value);
        return this;
    }
}
