// Stand-in for the app's backend: a refusal, sent as {"status":<status>,"msg":m,"message":m,"data":null}.
package stub.server;

public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int status;

    public Fail(String msg) {
        this(0, msg);
    }

    /** For callers that act on a status other than 0, e.g. 2 (empty list) or 3 (processing). */
    public Fail(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
