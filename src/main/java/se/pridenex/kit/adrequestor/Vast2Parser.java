package se.pridenex.kit.adrequestor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import se.pridenex.kit.model.Ad;
import se.pridenex.kit.model.Companion;
import se.pridenex.kit.model.LinearCreative;
import se.pridenex.kit.model.MediaFile;
import se.pridenex.kit.reflect.ReflectHelper;

/**
 * Parses a VAST (2.0, but with Pridenex extensions) response into a list
 * of {@code Ad}s.
 */
@SuppressWarnings({"null", "unchecked"})
final class Vast2Parser {

    // Any VastException aborts the whole call, so the caller never gets a partial list.
    // getElementsByTagName matches all descendants, not only direct children, so every count and
    // lookup below covers the Ad's whole subtree.
    public final List<Ad> parse(Document vast) throws VastException {
        Element vastEl = vast.getDocumentElement();

        // A document whose root is not a VAST element is rejected before any Ad is read.
        if (vastEl == null || !vastEl.getTagName().equals("VAST")) {
            throw new VastException("Invalid VAST ticket.");
        }

        NodeList adEls = vastEl.getElementsByTagName("Ad");
        List<Ad> ads = new ArrayList<Ad>();

        for (int adI = 0; adI < adEls.getLength(); adI++) {
            Element adEl = (Element)adEls.item(adI);
            Ad ad;

            // The Ad becomes a Wrapper only when its first child node is a Wrapper element.
            // Otherwise it is treated as an inline ad.
            if (adEl.getFirstChild() != null
                && ((Element)adEl.getFirstChild()).getTagName().equals("Wrapper")) {
                Wrapper wrapper = new Wrapper();
                // Only the first VASTAdTagURI is used, and its text is trimmed before it is stored
                // on the wrapper.
                Element vastAdTagUriEl = (Element)adEl.getElementsByTagName("VASTAdTagURI").item(0);
                if (vastAdTagUriEl == null) {
                    throw new VastException("No VASTAdTagURI element.");
                }
                ReflectHelper.setPrivateField(wrapper, "vastAdTagUri", vastAdTagUriEl.getTextContent().trim());
                ad = wrapper;
            } else {
                ad = new Ad();
            }

            ads.add(ad);

            // Each Impression URL is appended to the ad's existing impression tracking list. An Ad
            // with no Impression element is rejected.
            NodeList impressionEls = adEl.getElementsByTagName("Impression");
            if (impressionEls.getLength() > 0) {
                Map<String, List<String>> trackingEvents =
                    (Map<String, List<String>>)ReflectHelper.getPrivateField(ad, "trackingEvents");
                for (int impI = 0; impI < impressionEls.getLength(); impI++) {
                    trackingEvents.get("impression").add(impressionEls.item(impI).getTextContent().trim());
                }
            } else {
                throw new VastException("No Impression element.");
            }

            if (adEl.hasAttribute("id")) {
                ReflectHelper.setPrivateField(ad, "id", adEl.getAttribute("id"));
            }

            // With no id attribute, the first Impression URL decides the case. For example, a URL
            // containing aid=0 gives id "0" and type "inventory"; any other URL throws.
            if (ad.getId() == null) {
                if (impressionEls.item(0).getTextContent().contains("aid=0")) {
                    ReflectHelper.setPrivateField(ad, "id", "0");
                    ReflectHelper.setPrivateField(ad, "type", "inventory");
                } else {
                    throw new VastException("No id attribute on the Ad element.");
                }
            }

            // Exactly one AdSystem is required.
            if (adEl.getElementsByTagName("AdSystem").getLength() == 0) {
                throw new VastException("No AdSystem element.");
            } else if (adEl.getElementsByTagName("AdSystem").getLength() > 1) {
                throw new VastException("More then one AdSystem element.");
            }

            // AdTitle may be absent only for inventory ads and wrappers. At this point only the
            // aid=0 fallback can have set the inventory type, because AdInfo has not been read
            // yet. More than one AdTitle is always rejected.
            if ((ad.getType() == null || !ad.getType().equals("inventory"))
                && !(ad instanceof Wrapper) && adEl.getElementsByTagName("AdTitle").getLength() == 0) {
                throw new VastException("No AdTitle element.");
            } else if (adEl.getElementsByTagName("AdTitle").getLength() > 1) {
                throw new VastException("More then one AdTitle element.");
            }

            // Maps companion id to zone. It is filled from the Pridenex AdInfo and read when
            // CompanionAds are built below, so the extensions must be parsed before the creatives.
            Map<String, String> companionZones = new HashMap<String, String>();
            NodeList extEls = adEl.getElementsByTagName("Extension");
            for (int extI = 0; extI < extEls.getLength(); extI++) {
                Element extEl = (Element)extEls.item(extI);
                // Only the Pridenex ad server extension is read, and it must contain an AdInfo
                // element.
                if (extEl.getAttribute("type").equals("AdServer") && extEl.getAttribute("name").equals("Pridenex")) {
                    // Only the first AdInfo inside a matching extension is read.
                    Element adInfoEl = (Element)extEl.getElementsByTagName("AdInfo").item(0);
                    if (adInfoEl == null) {
                        throw new VastException("No AdInfo element.");
                    }
                    // Each attribute overwrites its field only when present, so with several
                    // Pridenex extensions the last one wins. A format attribute also replaces the
                    // inventory type from aid=0, which changes the Creatives check further down.
                    if (adInfoEl.hasAttribute("format")) {
                        ReflectHelper.setPrivateField(ad, "type", adInfoEl.getAttribute("format"));
                    }
                    if (adInfoEl.hasAttribute("gid")) {
                        ReflectHelper.setPrivateField(ad, "goalId", adInfoEl.getAttribute("gid"));
                    }
                    if (adInfoEl.hasAttribute("cid")) {
                        ReflectHelper.setPrivateField(ad, "campaignId", adInfoEl.getAttribute("cid"));
                    }
                    if (adInfoEl.hasAttribute("customaid")) {
                        ReflectHelper.setPrivateField(ad, "customId", adInfoEl.getAttribute("customaid"));
                    }
                    if (adInfoEl.hasAttribute("customgid")) {
                        ReflectHelper.setPrivateField(ad, "customGoalId", adInfoEl.getAttribute("customgid"));
                    }
                    if (adInfoEl.hasAttribute("customcid")) {
                        ReflectHelper.setPrivateField(ad, "customCampaignId", adInfoEl.getAttribute("customcid"));
                    }
                    if (adInfoEl.hasAttribute("variant")) {
                        // Matching is case-insensitive, and "bumper" is folded into "sponsor". For
                        // example, "Bumper" gives "sponsor", while "preroll" or a missing
                        // attribute gives "normal".
                        String variant = adInfoEl.getAttribute("variant").toLowerCase();
                        ReflectHelper.setPrivateField(ad, "variant", !(variant.equals("sponsor") || variant.equals("bumper"))
                            ? "normal" : "sponsor");
                    } else {
                        ReflectHelper.setPrivateField(ad, "variant", "normal");
                    }
                    // The timeout is converted like a duration, so "00:00:05" gives 5.0 seconds.
                    // Plain Ads ignore the attribute.
                    if (ad instanceof Wrapper && adInfoEl.hasAttribute("timeout")) {
                        ((Wrapper)ad).setTimeout(vastTimeToSeconds(adInfoEl.getAttribute("timeout")));
                    }
                    NodeList adInfoCompanionEls = adInfoEl.getElementsByTagName("Companion");
                    for (int adInfoCompanionI = 0; adInfoCompanionI < adInfoCompanionEls.getLength(); adInfoCompanionI++) {
                        Element adInfoCompanionEl = (Element)adInfoCompanionEls.item(adInfoCompanionI);
                        // Entries without an id are skipped. A duplicate id keeps the zone of the
                        // last entry, and a missing zone attribute maps to an empty string.
                        if (adInfoCompanionEl.hasAttribute("id")) {
                            companionZones.put(adInfoCompanionEl.getAttribute("id"), adInfoCompanionEl.getAttribute("zone"));
                        }
                    }
                }
            }

            NodeList creativesEls = adEl.getElementsByTagName("Creatives");
            // Ads that are not inventory need exactly one Creatives element. Inventory ads may
            // have none, but two or more are rejected in either case.
            if ((ad.getType() == null || !ad.getType().equals("inventory")) && creativesEls.getLength() != 1) {
                throw new VastException("No Creatives element.");
            } else if (creativesEls.getLength() > 1) {
                throw new VastException("More then one Creatives element.");
            }

            // Creative elements are collected from the whole Ad, not only from inside the
            // Creatives element.
            NodeList creativeEls = adEl.getElementsByTagName("Creative");
            for (int creativeI = 0; creativeI < creativeEls.getLength(); creativeI++) {
                Element creativeEl = (Element)creativeEls.item(creativeI);
                // A missing id stays null, and a missing or non-numeric sequence becomes 0 through
                // toInt.
                String id = creativeEl.hasAttribute("id") ? creativeEl.getAttribute("id") : null;
                int seq = toInt(creativeEl.getAttribute("sequence"));
                // The first child node of a Creative is expected to be the element that names its
                // kind: Linear, NonLinearAds or CompanionAds.
                Element creativeTypeEl = (Element)creativeEl.getFirstChild();

                if (creativeTypeEl.getTagName().equals("Linear")) {
                    ArrayList<LinearCreative> creatives =
                        (ArrayList<LinearCreative>)ReflectHelper.getPrivateField(ad, "creatives");
                    // Linear creatives are appended to the ad's existing creatives list in
                    // document order.
                    creatives.add(createLinearCreative(creativeTypeEl, ad, id, seq));
                } else if (creativeTypeEl.getTagName().equals("NonLinearAds")) {
                    // Non-linear ads are ignored.
                } else if (creativeTypeEl.getTagName().equals("CompanionAds")) {
                    ArrayList<Companion> companions =
                        (ArrayList<Companion>)ReflectHelper.getPrivateField(ad, "companions");
                    NodeList companionEls = creativeTypeEl.getElementsByTagName("Companion");
                    for (int companionI = 0; companionI < companionEls.getLength(); companionI++) {
                        Element companionEl = (Element)companionEls.item(companionI);
                        Companion companion = new Companion();

                        // Height and width are required, but a non-numeric value still passes and
                        // is stored as 0.
                        if (!companionEl.hasAttribute("height")) {
                            throw new VastException("No height attribute for the Companion.");
                        }
                        ReflectHelper.setPrivateField(companion, "height", toDouble(companionEl.getAttribute("height")));

                        if (!companionEl.hasAttribute("width")) {
                            throw new VastException("No width attribute for the Companion.");
                        }
                        ReflectHelper.setPrivateField(companion, "width", toDouble(companionEl.getAttribute("width")));

                        // The parent, id and sequence come from the enclosing Creative, so every
                        // companion in one CompanionAds element shares them.
                        ReflectHelper.setPrivateField(companion, "parent", ad);
                        ReflectHelper.setPrivateField(companion, "id", id);
                        ReflectHelper.setPrivateField(companion, "sequence", seq);

                        if (companionEl.hasAttribute("id")) {
                            ReflectHelper.setPrivateField(companion, "companionId", companionEl.getAttribute("id"));
                        }
                        // A zone is set only when the companion's own id matches an AdInfo
                        // Companion entry collected above.
                        if (companion.getCompanionId() != null && companionZones.containsKey(companion.getCompanionId())) {
                            ReflectHelper.setPrivateField(companion, "zoneId", companionZones.get(companion.getCompanionId()));
                        }

                        // The resource element's tag name, such as StaticResource, becomes the
                        // resourceType, and its trimmed text becomes the resource.
                        Element resourceEl = (Element)companionEl.getFirstChild();
                        ReflectHelper.setPrivateField(companion, "resourceType", resourceEl.getTagName());
                        ReflectHelper.setPrivateField(companion, "resource", resourceEl.getTextContent().trim());

                        if (resourceEl.hasAttribute("creativeType")) {
                            ReflectHelper.setPrivateField(companion, "mimeType", resourceEl.getAttribute("creativeType"));
                        }

                        // Tracking events kept for companions.
                        List<String> allowed = new ArrayList<String>() {
                            {
                                add("91");
                            }
                        };

                        Map<String, List<String>> trackingEvents =
                            (Map<String, List<String>>)ReflectHelper.getPrivateField(companion, "trackingEvents");
                        // Tracking elements whose event is "91" start a new list. Events with keys
                        // already in the companion's map are also kept.
                        populateTrackingEvents(trackingEvents, companionEl, allowed);

                        companions.add(companion);
                    }
                }

            }
        }

        return ads;
    }

    // Builds one LinearCreative from a Linear element and links it back to its Ad. Wrappers may
    // omit Duration and MediaFile; inline ads may not.
    private LinearCreative createLinearCreative(Element e, Ad ad, String id, int seq) throws VastException {
        LinearCreative linearCreative = new LinearCreative();
        ReflectHelper.setPrivateField(linearCreative, "parent", ad);
        ReflectHelper.setPrivateField(linearCreative, "id", id);
        ReflectHelper.setPrivateField(linearCreative, "sequence", seq);
        NodeList durationEls = e.getElementsByTagName("Duration");

        // One Duration is converted to seconds, for example "00:00:30" gives 30.0. Two or more
        // throw, and none throws unless the ad is a Wrapper.
        if (durationEls.getLength() == 1) {
            ReflectHelper.setPrivateField(linearCreative, "duration", vastTimeToSeconds(durationEls.item(0).getTextContent().trim()));
        } else if (durationEls.getLength() > 1) {
            throw new VastException("More then one Duration element.");
        } else if (durationEls.getLength() == 0 && !(ad instanceof Wrapper)) {
            throw new VastException("No Duration element.");
        }

        // Tracking events kept for linear creatives.
        List<String> allowed = new ArrayList<String>() {
            {
                add("3");
                add("4");
                add("10");
            }
        };
        Map<String, List<String>> trackingEvents =
            (Map<String, List<String>>)ReflectHelper.getPrivateField(linearCreative, "trackingEvents");
        // Only events "3", "4" and "10" can start new lists. Events whose keys the creative's map
        // already holds are kept as well.
        populateTrackingEvents(trackingEvents, e, allowed);

        NodeList clickTrackingEls = e.getElementsByTagName("ClickTracking");
        for (int clickI = 0; clickI < clickTrackingEls.getLength(); clickI++) {
            // ClickTracking URLs go into the clickThrough tracking list, which the creative's map
            // is expected to hold already.
            trackingEvents.get("clickThrough").add(clickTrackingEls.item(clickI).getTextContent().trim());
        }

        NodeList clickThroughEls = e.getElementsByTagName("ClickThrough");

        // ClickThrough is optional. One sets clickThroughUri, and more than one throws.
        if (clickThroughEls.getLength() > 0) {
            if (clickThroughEls.getLength() == 1) {
                ReflectHelper.setPrivateField(linearCreative, "clickThroughUri", clickThroughEls.item(0).getTextContent().trim());
            } else if (clickThroughEls.getLength() > 1) {
                throw new VastException("More then one ClickThrough element.");
            }
        }

        NodeList mediaFileEls = e.getElementsByTagName("MediaFile");

        if (mediaFileEls.getLength() > 0) {
            List<MediaFile> mediaFiles = (List<MediaFile>)ReflectHelper.getPrivateField(linearCreative, "mediaFiles");
            // Media files are gathered in tmp and appended to the creative's list only after every
            // MediaFile element has passed its checks.
            List<MediaFile> tmp = new ArrayList<MediaFile>();

            for (int mediaFileI = 0; mediaFileI < mediaFileEls.getLength(); mediaFileI++) {
                Element mediaFileEl = (Element)mediaFileEls.item(mediaFileI);
                MediaFile mediaFile = new MediaFile();

                // delivery, height, type and width are required. Height and width still fall back
                // to 0 when they are not numeric.
                if (!mediaFileEl.hasAttribute("delivery")) {
                    throw new VastException("No delivery attribute for the MediaFile.");
                }
                ReflectHelper.setPrivateField(mediaFile, "deliveryMethod", mediaFileEl.getAttribute("delivery"));

                if (!mediaFileEl.hasAttribute("height")) {
                    throw new VastException("No height attribute for the MediaFile.");
                }
                ReflectHelper.setPrivateField(mediaFile, "height", toDouble(mediaFileEl.getAttribute("height")));

                if (!mediaFileEl.hasAttribute("type")) {
                    throw new VastException("No type attribute for the MediaFile.");
                }
                ReflectHelper.setPrivateField(mediaFile, "mimeType", mediaFileEl.getAttribute("type"));

                if (!mediaFileEl.hasAttribute("width")) {
                    throw new VastException("No width attribute for the MediaFile.");
                }
                ReflectHelper.setPrivateField(mediaFile, "width", toDouble(mediaFileEl.getAttribute("width")));
                // bitrate is not required: a missing attribute reads as an empty string and
                // becomes 0.
                ReflectHelper.setPrivateField(mediaFile, "bitRate", toDouble(mediaFileEl.getAttribute("bitrate")));

                if (mediaFileEl.hasAttribute("id")) {
                    ReflectHelper.setPrivateField(mediaFile, "id", mediaFileEl.getAttribute("id"));
                }
                // The trimmed text content of the MediaFile element is its URI.
                ReflectHelper.setPrivateField(mediaFile, "uri", mediaFileEl.getTextContent().trim());
                tmp.add(mediaFile);
            }

            mediaFiles.addAll(tmp);
        } else if (!(ad instanceof Wrapper)) {
            throw new VastException("No MediaFile element.");
        }

        return linearCreative;
    }

    // Appends each Tracking URL to the list for its event. An allowed event gets a new list if it
    // has none, and an event whose key is already in the map is kept even when it is not allowed.
    // For example, with allowed ["3"] and a map holding only "clickThrough", event "3" creates a
    // list and gets the URL, while event "7" is dropped.
    private static void populateTrackingEvents(Map<String, List<String>> trackingEvents, Element el, List<String> allowed) {
        NodeList trackingEls = el.getElementsByTagName("Tracking");
        for (int trackingI = 0; trackingI < trackingEls.getLength(); trackingI++) {
            Element trackingEl = (Element)trackingEls.item(trackingI);
            String event = trackingEl.getAttribute("event");
            if (allowed.contains(event) && !trackingEvents.containsKey(event)) {
                trackingEvents.put(event, new ArrayList<String>());
            }
            if (trackingEvents.containsKey(event)) {
                trackingEvents.get(event).add(trackingEl.getTextContent().trim());
            }
        }
    }

    // Missing DOM attributes read as empty strings, so both "" and "abc" give 0.
    private static double toDouble(String string) {
        try {
            return Double.parseDouble(string);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Parses a whole number, for example "2" gives 2, while "" or "1.5" gives 0.
    private static int toInt(String string) {
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Reads one to three colon-separated parts as hours, minutes and seconds, counted from the
    // right. For example, "01:02:30.5" gives 30.5 + 2×60 + 1×3600 = 3750.5. A value with four or
    // more parts gives 0, and a non-numeric part throws NumberFormatException from Double.valueOf.
    private static double vastTimeToSeconds(String vastTime) {
        String[] parts = TextUtils.split(vastTime, ":");

        if (parts.length > 0 && parts.length <= 3) {
            double result = 0D;
            double multiplier;
            for (int i = 0; i < parts.length; i++) {
                multiplier = Double.valueOf(parts[parts.length - i - 1]);
                if (i == 0) {
                    multiplier *= 1;
                } else {
                    multiplier *= Math.pow(60, i);
                }
                result += multiplier;
            }
            return result;
        } else {
            return 0;
        }
    }
}
