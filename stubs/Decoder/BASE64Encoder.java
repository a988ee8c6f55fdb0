// Stand-in for Decoder.BASE64Encoder (a Base64 jar no registry serves); java.util.Base64 does the work.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
