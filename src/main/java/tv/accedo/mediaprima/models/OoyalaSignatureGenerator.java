/*
 * Builds request signatures and hex digests from a secret and a parameter map, and assembles a
 * signed discovery URI. The helpers first sort the parameter keys, so a given map yields the same
 * string whatever its HashMap order. The signature methods then prepend the secret, hash with
 * SHA-256 or SHA-1, Base64-encode the digest, cut it to a fixed length and URL-encode it.
 * GetDiscoveryUri ties these steps together: it signs a GET for the path and appends api_key,
 * expires, signature and the raw parameters to the API host.
 */
package tv.accedo.mediaprima.models;

import Decoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.utilities.Util;

public class OoyalaSignatureGenerator {
	/**
	 * Joins the pairs as key=value in ascending key order, with separator between them. With
	 * separator "" and {b=2, a=1}, the result is a=1b=2. An empty map gives an empty string, and a
	 * null value becomes the text null.
	 */
	private static String concatenateParams(HashMap<String, String> params, String separator){
		Vector<String> keys = new Vector<String>(params.keySet());
		Collections.sort(keys);
		String result = "";
		for(Enumeration<String> e = keys.elements(); e.hasMoreElements(); ){
			String key = e.nextElement();
			String value = params.get(key);
			// Adds the separator before every pair except the first. The first pair is detected
			// because result is still empty at that point.
			if(!result.isEmpty()){
				result = result + separator;
			}
			result = result + key + "=" + value;
		}
		return result;
	}

	/**
	 * Joins only the values in ascending key order, with no keys or separators, so {b=2, a=1}
	 * gives 12. Each value is logged as it is added.
	 */
	private static String concatenateMHACParams(HashMap<String, String> params){
		Vector<String> keys = new Vector<String>(params.keySet());
		Collections.sort(keys);
		String result = "";
		for(Enumeration<String> e = keys.elements(); e.hasMoreElements(); ){
			String key = e.nextElement();
			String value = params.get(key);
			L.e("concatenateParams", "concatenateParams >> "+value);
			result = result  + value;
		}
		return result;
	}

	/**
	 * Produces the same output as concatenateParams and also logs each value.
	 */
	private static String concatenateParamsTest(HashMap<String, String> params, String separator){
		Vector<String> keys = new Vector<String>(params.keySet());
		Collections.sort(keys);
		String result = "";
		for(Enumeration<String> e = keys.elements(); e.hasMoreElements(); ){
			String key = e.nextElement();
			String value = params.get(key);
			L.e("","concatenateParams >> "+value);
			if(!result.isEmpty()){
				result = result + separator;
			}
			result = result + key + "=" + value;
		}
		return result;
	}
	
	/**
	 * Computes an HMAC of encryptText keyed by signKey with the named Mac algorithm. Both strings
	 * use the platform default charset. The digest comes back as lowercase hex, two characters per
	 * byte. If any step throws, for example on an unknown algorithm name, the empty string is
	 * returned.
	 */
	public static String hash_hmac(String algo,String encryptText,String signKey) {
		String hex = "";
	 	try {
	 		Mac mac = Mac.getInstance(algo);
	 		SecretKeySpec secret = new SecretKeySpec(signKey.getBytes(), algo);
	 		mac.init(secret);
	 	    byte[] digest = mac.doFinal(encryptText.getBytes());
			StringBuilder sb = new StringBuilder(2*digest.length);
			for(int i=0; i<digest.length; i++){
				// Masking with 0xff turns a negative byte into 0..255, so -1 becomes ff rather
				// than ffffffff. The loop below pads single digits, so 10 becomes 0a.
				String s = Integer.toHexString(0xff & digest[i]);
				while(s.length() < 2){ s = "0" + s; }
				sb.append(s);
			}
			hex = sb.toString();
	 	  
	 		} catch (Exception e) {
	 		}
	 	    return hex;
	}
	
	public static String generateSignature(String secretKey, String HTTPMethod, String requestPath, HashMap<String, String> params, String body) throws NoSuchAlgorithmException, UnsupportedEncodingException{
		// The string to sign is the secret, the method and the path, then the sorted params with
		// no separator, then the body. For GET on /v2/x with {a=1} and an empty body, this gives
		// secret + GET + /v2/x + a=1.
		String stringToSign = secretKey + HTTPMethod + requestPath;
		stringToSign += concatenateParams(params, "");
		stringToSign += body;
		MessageDigest mesd = MessageDigest.getInstance("SHA-256");
		mesd.reset();
		byte[] shaResultFirst = mesd.digest(stringToSign.getBytes());
		String shaResult = new BASE64Encoder().encode(shaResultFirst);
		// A SHA-256 digest is 32 bytes, and standard Base64 turns that into 44 characters ending
		// in one = pad. Keeping the first 43 drops the pad. URL-encoding then escapes any + or /
		// characters.
		return java.net.URLEncoder.encode(shaResult.substring(0, 43), "US-ASCII");
	}

	/**
	 * Hashes the secret followed by the parameter values only, in key order. It then applies the
	 * same SHA-256, Base64, 43-character cut and URL-encoding as generateSignature.
	 */
	public static String generateHmacSignature(String secretKey, HashMap<String, String> params) throws NoSuchAlgorithmException, UnsupportedEncodingException{
		String stringToSign = secretKey;
		stringToSign += concatenateMHACParams(params);
		MessageDigest mesd = MessageDigest.getInstance("SHA-256");
		mesd.reset();
		byte[] shaResultFirst = mesd.digest(stringToSign.getBytes());
		String shaResult = new BASE64Encoder().encode(shaResultFirst);
		return java.net.URLEncoder.encode(shaResult.substring(0, 43), "US-ASCII");
	}

	public static String generateHMAC(String secret, String data, String signature, HashMap<String, String> params, String body) throws NoSuchAlgorithmException, UnsupportedEncodingException{
		
		return "";
	}
	
	/**
	 * Hashes the secret plus the sorted key=value pairs with SHA-1. The 20-byte digest becomes 28
	 * Base64 characters, including one = pad, so the 28-character cut keeps the whole string and
	 * the pad is encoded as %3D. The result is logged before it is returned.
	 */
	public static String hash_hmac_old(HashMap<String, String> params, String secretKey) throws NoSuchAlgorithmException, UnsupportedEncodingException{
		String stringToSign = secretKey;
		stringToSign += concatenateParams(params, "");
		MessageDigest mesd = MessageDigest.getInstance("SHA-1");
		mesd.reset();
		byte[] shaResultFirst = mesd.digest(stringToSign.getBytes());
		String shaResult = new BASE64Encoder().encode(shaResultFirst);
		L.e("","hash_hmac_old >> "+java.net.URLEncoder.encode(shaResult.substring(0, 28), "US-ASCII"));
		return java.net.URLEncoder.encode(shaResult.substring(0, 28), "US-ASCII");
	}
	
	
	/**
	 * Returns the HMAC-SHA1 as 40 lowercase hex characters, since the digest is 20 bytes and
	 * bytesToHex writes two characters per byte. The key and the value both use the default
	 * charset.
	 */
	private static String hmacSha1(String value, String key) throws java.io.UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        // Get an hmac_sha1 key from the raw key bytes
        byte[] keyBytes = key.getBytes();           
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        // Get an hmac_sha1 Mac instance and initialize with the signing key
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        // Compute the hmac on input data bytes
        byte[] rawHmac = mac.doFinal(value.getBytes());

        // Convert raw bytes to a lowercase hex string
        return bytesToHex(rawHmac);
	}
	
	
	private static final char[] hexArray = "0123456789abcdef".toCharArray();
	/**
	 * Each byte yields two characters from hexArray, high nibble first: 0x3C gives 3 then c. The
	 * output is therefore always twice the input length.
	 */
	private static String bytesToHex(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        // The & 0xFF mask keeps the unsigned value, so v >>> 4 stays within 0..15 even for
	        // negative bytes.
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	
	
	
	/**
	 * Returns the lowercase hex of a SHA-1 digest taken over the secret followed by the sorted
	 * key=value pairs. Any exception, including one from a null params map, makes it return the
	 * empty string.
	 */
	public static String hash_hmac_algo(String algo,HashMap<String, String> params,String secretkey) {
    	 StringBuilder sb;
    	 String stringToSign = secretkey;
                try {
        			stringToSign += concatenateParams(params, "");
        			MessageDigest mesd = MessageDigest.getInstance("SHA-1");
        			mesd.reset();
        			byte[] digest = mesd.digest(stringToSign.getBytes());

                    sb = new StringBuilder(2*digest.length);
                    for(int i = 0; i < digest.length; i++) {

                        String s = Integer.toHexString(0xff & digest[i]);

                        if(s.length() == 1) {
                            sb.append('0');
                        }
                        sb.append(s);
                    }
        			
        		} catch (Exception e) {
        			return "";
        		} 
                return sb.toString();
    }
	
	
	public static URI GetDiscoveryUri(String path, HashMap<String, String> params) {

		// Sets expires to the current time plus two calendar days, as epoch milliseconds.
		Calendar cal = new GregorianCalendar();
	    cal.add(Calendar.DATE, 2);

		String expires_in = cal.getTimeInMillis()+"";
		String status = null;
		
		// If signing throws a checked exception, the stack trace is printed and status stays null,
		// so the URI then carries signature=null.
		try {
			status = generateSignature(Util.getOoyalaSecret(), "GET", path, params, "");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
        // Appends the pairs in HashMap iteration order, each prefixed with & because api_key
        // already opened the query. The values are inserted exactly as given.
        String query = "";
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                query = query + "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        
        String uriStr = new String("https://api.ooyala.com" + path + "?api_key=" + Util.getOoyalaApikey()
				+ "&expires=" + expires_in + "&signature=" + status + query);
        
        // URI.create throws IllegalArgumentException if the assembled string holds characters not
        // legal in a URI, such as a space in a parameter value.
        URI uri = URI.create(uriStr);
        return uri;
    }
	
}
