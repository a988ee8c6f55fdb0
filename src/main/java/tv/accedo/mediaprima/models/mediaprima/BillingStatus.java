package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The "status" object of the account products answer. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingStatus {
}
