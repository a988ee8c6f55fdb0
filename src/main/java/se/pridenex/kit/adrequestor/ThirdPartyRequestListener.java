/*
 * Handles the reply to one third-party request made for a wrapper ad. The single ad in the reply
 * is merged into the wrapper, a further request follows if that ad is itself a wrapper, and any
 * error turns the wrapper into an empty inventory ad. Both callbacks end with finishRequest, so
 * the ticket's outstanding count always drops.
 */
package se.pridenex.kit.adrequestor;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

import se.pridenex.kit.http.HttpRequestor;
import se.pridenex.kit.http.HttpTimeout;
import se.pridenex.kit.model.Ad;

final class ThirdPartyRequestListener implements HttpRequestor.HttpRequestListener {

	/**
	 * Changed in place, by merging or clearing, so the shared ad list that holds it sees the
	 * result.
	 */
	final Wrapper wrapperAd;
	final TicketHandler ticketHandler;
	final ArrayList<Ad> baseAds;
	final TicketHandler.TicketRequestListener ticketRequestListener;
	final int requestId;
	/**
	 * Passed unchanged to any further hop, so every request in a wrapper chain gets the same
	 * limit.
	 */
	final HttpTimeout timeout;

	ThirdPartyRequestListener(TicketHandler ticketHandler, Wrapper wrapperAd, ArrayList<Ad> ads, TicketHandler.TicketRequestListener ticketRequestListener, int requestId, HttpTimeout timeout) {
		this.ticketHandler = ticketHandler;
		this.wrapperAd = wrapperAd;
		this.baseAds = ads;
		this.ticketRequestListener = ticketRequestListener;
		this.requestId = requestId;
		this.timeout = timeout;
	}

	@Override
	public final void onSuccess(String responseString) {
		ArrayList<Ad> thirdPartyAds = new ArrayList<Ad>();
		try {
			thirdPartyAds.addAll(ticketHandler.ticketParser.parse(responseString));
			// Exactly one ad must come back; zero or several ads leave the wrapper cleared.
			if (thirdPartyAds.size() == 1) {
				// mergeAd returns false when the creative counts differ. It also copies the
				// reply's tag URI into the wrapper, so a non-null URI below means the reply was
				// itself a wrapper.
				if (TicketHandler.mergeAd(wrapperAd, thirdPartyAds.get(0))) {
					if (wrapperAd.getVastAdTagUri() != null) {
						// The 3rd party ad is itself a wrapper, so follow it with another request
						ticketHandler.startVastRequest(wrapperAd, baseAds, ticketRequestListener, requestId, timeout);
					}
				} else {
					ticketHandler.onInfoListener.onInfo("invalidResponse", "The 3rdparty vast call returned invalid number of creatives, need to be " + wrapperAd.getCreatives().size());
					TicketHandler.clearAd(wrapperAd);
				}
			} else {
				ticketHandler.onInfoListener.onInfo("invalidResponse", "The 3rd party vast call returned more than one ad");
				TicketHandler.clearAd(wrapperAd);
			}
		} catch (IOException e) {
			ticketHandler.onInfoListener.onInfo("requestFailed", "There was a error while reading th 3rd party ticket stream. Reason: " + e.getMessage());
			TicketHandler.clearAd(wrapperAd);
		} catch (VastException e) {
			ticketHandler.onInfoListener.onInfo("invalidResponse", "Invalid 3rd Party vast2.0 ticket. Reason: " + e.getMessage());
			TicketHandler.clearAd(wrapperAd);
		} catch (SAXException e) {
			ticketHandler.onInfoListener.onInfo("invalidResponse", "Ticket parser was unable to parse the 3rd party vast2.0 ticket. Reason: " + e.getMessage());
			TicketHandler.clearAd(wrapperAd);
		}
		// Runs after any startVastRequest above, so the count rises before it falls: from 1, a
		// chained hop makes it 2 and this call 1, and onComplete waits for the hop.
		ticketHandler.finishRequest(baseAds, ticketRequestListener, requestId);
	}

	@Override
	public final void onFail(String url, String reason) {
		ticketHandler.onInfoListener.onInfo("requestFailed", "3rd party vast request failed because " + reason);
		TicketHandler.clearAd(wrapperAd);
		ticketHandler.finishRequest(baseAds, ticketRequestListener, requestId);
	}
}
