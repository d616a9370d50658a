// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. Title and text of a sign-in error, for the user.
package oicq.wlogin_sdk.tools;

public class ErrMsg {

    private final String title;
    private final String message;

    public ErrMsg(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
