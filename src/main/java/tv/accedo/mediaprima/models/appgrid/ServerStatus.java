/*
 * Keeps one shared status and message pair in a static instance that getInstance creates,
 * setServerStatus replaces and isActive checks.
 */
package tv.accedo.mediaprima.models.appgrid;

public class ServerStatus {

    private static ServerStatus serverStatus;

    private String status;

    private String message;

    /**
     * Returns null until getInstance or setServerStatus sets the instance.
     */
    public static ServerStatus getServerStatus() {
        return serverStatus;
    }

    public static void setServerStatus(ServerStatus serverStatus) {
        ServerStatus.serverStatus = serverStatus;
    }

    public static ServerStatus getInstance(){
        if (serverStatus == null){
            serverStatus = new ServerStatus();
        }

        return serverStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isActive(){
        // Exact, case-sensitive match: null, "active" or "Inactive" all give false.
        if(status != null && status.equals("Active")){
            return true;
        }else{
            return false;
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Multi-line text with both fields; nulls print as "null".
        return "{\n" +
               "status : " + status + ",\n" +
               "message : " + message + "\n" +
               "}";
    }
}
