/*
 * Fetches a ticket and parses it into ads, then fires one extra request per wrapper ad and keeps a
 * per-ticket count of requests still open. requestTicket starts the count at 1, startVastRequest
 * adds one per hop, and every success or failure calls finishRequest, which hands the shared ad
 * list to the listener when the count reaches 0. The static mergeAd and clearAd fill a wrapper
 * from its third-party ad or empty it, changing fields through ReflectHelper.
 */
package se.pridenex.kit.adrequestor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import se.pridenex.kit.http.HttpRequestor;
import se.pridenex.kit.http.HttpTimeout;
import se.pridenex.kit.model.Ad;
import se.pridenex.kit.model.Creative;
import se.pridenex.kit.model.LinearCreative;
import se.pridenex.kit.reflect.ReflectHelper;

/**
 * Handles ticket requests and common logic for the ticket rules, like 3rd Party requests and invalid ticket handling.
 */
public final class TicketHandler {

	/**
	 * Simple interface for getting a List of ad model objects.
	 */
	interface TicketRequestListener {
		/**
		 * Gets called by {@link TicketHandler} when it is done requesting and parsing a ticket string.
		 * @param vastAds A {@link List} of parsed model {@link Ad}s. May be empty in case of an error.
		 */
		void onComplete(List<Ad> vastAds);
	}

	/**
	 * Used without a null check, so setOnInfoListener must be called before any reply arrives.
	 */
	AdRequestor.OnInfoListener onInfoListener;

	HttpRequestor httpRequestor = new HttpRequestor();

	/**
	 * Index is the request id; the value is how many HTTP requests for that ticket are still open.
	 */
	ArrayList<Integer> activeTicketRequests = new ArrayList<Integer>();

	TicketParser ticketParser;

        /**
         * Creates a new TicketHandler instance
         */
	public TicketHandler() {
		try {
			ticketParser = new TicketParser();
		} catch (ParserConfigurationException e) {
			// this should never happen, but if it does, nothing would work as expected
		}
	}

	public final void requestTicket(String ticketUri, TicketRequestListener ticketRequestListener) {
		requestTicket(new ArrayList<Ad>(), ticketUri, ticketRequestListener);
	}

	public final void requestTicket(final ArrayList<Ad> ads, final String ticketUri, final TicketRequestListener ticketRequestListener) {
		// Each top-level ticket takes the next index, and its count starts at 1 for its own
		// request.
		final int requestId = activeTicketRequests.size();
		activeTicketRequests.add(requestId, 1);
		httpRequestor.httpRequest(ticketUri, new HttpRequestor.HttpRequestListener() {
			@Override
			public final void onSuccess(String responseString) {
				try {
					ads.addAll(ticketParser.parse(responseString));
					for (Ad ad : ads) {
						if (ad instanceof Wrapper) {
							Wrapper wrapperAd = (Wrapper)ad;
							if (wrapperAd.getVastAdTagUri() != null) {
								// The wrapper's timeout is scaled by 1000 and truncated, so 2.5
								// becomes 2500.
								startVastRequest(wrapperAd, ads, ticketRequestListener, requestId, new HttpTimeout((int)(wrapperAd.getTimeout() * 1000.0)));
							}
						}
					}
				} catch (IOException e) {
					onInfoListener.onInfo("requestFailed", "There was a error while reading th pridenex ticket stream. Reason: " + e.getMessage());
				} catch (VastException e) {
					onInfoListener.onInfo("invalidResponse", "Invalid pridenex vast2.0 ticket. Reason: " + e.getMessage());
				} catch (SAXException e) {
					onInfoListener.onInfo("invalidResponse", "Ticket parser was unable to parse the pridenex ticket. Reason: " + e.getMessage());
				}
				// The loop has already raised the count for each wrapper: with two wrappers it
				// goes 1, 3, then 2 here, and onComplete fires only after both replies call
				// finishRequest.
				finishRequest(ads, ticketRequestListener, requestId);
			}

			@Override
			public final void onFail(String url, String reason) {
				onInfoListener.onInfo("requestFailed", reason);
				finishRequest(ads, ticketRequestListener, requestId);
			}
		});
	}

	final void startVastRequest(Wrapper wrapperAd, ArrayList<Ad> ads, TicketRequestListener ticketRequestListener, int requestId, HttpTimeout timeout) {
		// Raised before the request is sent, so even an immediate reply cannot bring the count to
		// 0 early.
		activeTicketRequests.set(requestId, activeTicketRequests.get(requestId) + 1);
		httpRequestor.httpRequest(wrapperAd.getVastAdTagUri(), new ThirdPartyRequestListener(this, wrapperAd, ads, ticketRequestListener, requestId, timeout), timeout);
	}

	final void finishRequest(List<Ad> ads, TicketRequestListener ticketRequestListener, int requestId) {
		// When the count reaches 0, the listener gets the same list, with every wrapper merged or
		// cleared in place.
		activeTicketRequests.set(requestId, activeTicketRequests.get(requestId) - 1);
		if (activeTicketRequests.get(requestId) == 0) {
			ticketRequestListener.onComplete(ads);
		}

	}

	public final void setOnInfoListener(AdRequestor.OnInfoListener onInfoListener) {
		this.onInfoListener = onInfoListener;
	}

	/**
	 * Copies the data of the 3rd party ad into the wrapper ad.
	 * Returns false if the two ads don't have the same number of creatives.
	 */
	final static boolean mergeAd(Ad firstAd, Ad secondAd) {
		boolean validTicket = true;
		List<Creative> firstCreatives = firstAd.getCreatives();
		List<Creative> secondCreatives = secondAd.getCreatives();
		// Replaced before the count check: it becomes the next hop's URI when the reply is also a
		// wrapper, otherwise null, which ends the chain.
		ReflectHelper.setPrivateField(firstAd, "vastAdTagUri", (secondAd instanceof Wrapper) ? ((Wrapper) secondAd).getVastAdTagUri() : null);
		// Both ads must have an impression list; the reply's impressions are appended to the
		// wrapper's.
		firstAd.getTrackingEvents().get("impression").addAll(secondAd.getTrackingEvents().get("impression"));
		// Creatives are paired by index, so a wrapper with 2 creatives needs a reply with exactly
		// 2.
		if (firstCreatives.size() == secondCreatives.size()) {
			for (int i = 0; i < secondCreatives.size(); i++) {
				if (secondCreatives.get(i) instanceof LinearCreative) {
					LinearCreative firstLinearCreative = (LinearCreative)firstCreatives.get(i);
					LinearCreative secondLinearCreative = (LinearCreative)secondCreatives.get(i);
					ReflectHelper.setPrivateField(firstLinearCreative, "duration", secondLinearCreative.getDuration());
					ReflectHelper.setPrivateField(firstLinearCreative, "sequence", secondLinearCreative.getSequence());
					ReflectHelper.setPrivateField(firstLinearCreative, "clickThroughUri", secondLinearCreative.getClickThroughUri());
					ReflectHelper.setPrivateField(firstLinearCreative, "mediaFiles", secondLinearCreative.getMediaFiles());
				}
				Creative firstCreative = firstCreatives.get(i);
				Creative secondCreative = secondCreatives.get(i);
				Map<String, List<String>> firstTrackingEvents = firstCreative.getTrackingEvents();
				Map<String, List<String>> secondTrackingEvents = secondCreative.getTrackingEvents();
				// Merged per key; a key the wrapper lacks gets a new list, and existing wrapper
				// events are kept.
				for (String key : secondTrackingEvents.keySet()) {
					List<String> firstEvents = firstTrackingEvents.get(key);
					if (firstEvents == null) {
						firstEvents = new ArrayList<String>();
						firstTrackingEvents.put(key, firstEvents);
					}
					firstEvents.addAll(secondTrackingEvents.get(key));
				}
			}
		} else {
			validTicket = false;
		}
		return validTicket;
	}

	/**
	 * Turns the ad into an empty inventory ad, keeping only its own impressions rewritten to aid=0.
	 */
	final static void clearAd(Ad ad) {
		// Only impressions containing aid= plus this ad's id survive: for id 42, aid=42 becomes
		// aid=0, while aid=7 or no aid= is dropped.
		List<String> impressions = ad.getTrackingEvents().get("impression");
		ArrayList<String> correctedImpressions = new ArrayList<String>();
		Map<String, List<String>> correctTrackingEvents = new HashMap<String, List<String>>();
		if (impressions != null) {
			for (String impression : impressions) {
				if (impression.contains("aid=")) {
					if (impression.contains("aid=" + ad.getId())) {
						correctedImpressions.add(impression.replace("aid=" + ad.getId(), "aid=" + 0));
					}
				}
			}
		}
		correctTrackingEvents.put("impression", correctedImpressions);
		// The ad becomes an inventory ad with id 0, only the rewritten impressions, no tag URI and
		// no creatives. The cast below means ad must be a Wrapper.
		ReflectHelper.setPrivateField(ad, "id", "0");
		ReflectHelper.setPrivateField(ad, "type", "inventory");
		ReflectHelper.setPrivateField(ad, "trackingEvents", correctTrackingEvents);
		((Wrapper)ad).setVastAdTagUri(null);
		ReflectHelper.setPrivateField(ad, "creatives", new ArrayList<Creative>());
	}
}
