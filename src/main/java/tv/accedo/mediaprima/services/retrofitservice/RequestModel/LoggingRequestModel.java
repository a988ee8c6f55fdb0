package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Body of the subscription/logging call. Gson writes it to the cache and reads it back for a resend.
 */
public class LoggingRequestModel implements Serializable {

    private String platform;
    private Data data = new Data();

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Data getData() {
        return data;
    }

    /**
     * The logged event: its type, severity, the call it is about and the parameters.
     */
    public static class Data implements Serializable {

        private String type;
        private String severity;
        private String url;
        private String code;
        private String response;
        private String parameters;

        public void setType(String type) {
            this.type = type;
        }

        public void setSeverity(String severity) {
            this.severity = severity;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }
    }
}
