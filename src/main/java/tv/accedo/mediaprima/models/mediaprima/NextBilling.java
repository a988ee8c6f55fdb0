package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The "next_billing" object of a subscription. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NextBilling {
}
