// Stand-in for MobTech SMSSDK's EventHandler (not served by any registry): receives SMSSDK's
// answers; result -1 means done, any other result carries a Throwable as data.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
