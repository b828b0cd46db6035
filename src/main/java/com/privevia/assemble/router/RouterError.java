/*
 * Turns the router's numeric error codes into log messages; for example, get(17) gives
 * "interceptor canceled this jump". Codes 1 to 9 and 16 to 19 have their own text.
 */
package com.privevia.assemble.router;

/**
 * The message of each error code that AbsRouter reports.
 */
public class RouterError {

    public static String get(int code) {
        switch (code) {
            case 1:
                return "startActivity fail, Activity or Context is null";
            case 2:
                return "startActivityForResult needs an Activity";
            case 3:
                return "invalid requestCode, it must be >= 0";
            case 4:
                return "target is empty";
            case 5:
                return "invalid url or schema";
            case 6:
                return "intent is null, invalid Context";
            case 7:
                return "intent action is empty";
            case 8:
                return "webview schema is empty";
            case 9:
                return "no rule for the webview schema";
            case 16:
                return "url is empty";
            case 17:
                return "interceptor canceled this jump";
            case 18:
                return "no rule for the schema";
            case 19:
                return "invalid url parameter";
            // Any other value, including 10 to 15, ends here; get(12) gives "unknown error 12", so
            // a new code needs its own case.
            default:
                return "unknown error " + code;
        }
    }
}
