// Stand-in for the JPush Android client's CustomMessage (not served by any registry): the body and
// extra of a custom push message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
