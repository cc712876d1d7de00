/*
 * Keeps one of the SDK's periodic fetches and turns the server's rule and location JSON into
 * cached snapshots. Each instance has a kind (0, 1 or 2) that picks which task it posts
 * (WalletFetchTask, LocationListTask or TokenListTask) and how long its Throttle waits.
 * SdkServices holds one of each, calls runIfDue during its periodic work and calls dispatchByKind
 * after login. A sync calls throttle.markRun before posting to the shared executor, and
 * WalletFetchTask calls release when its fetch ends. The static parseFences and parseRules build
 * TriggerSnapshot and WalletSnapshot values and store them in the fenceState and
 * qualificationState caches, whose observers in SdkServices rebuild the fence list.
 */
package app.token;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import media.MediaDataBuilder;
import rules.RuleRequirementBuilder;

public final class RuleSync {
    public final Throttle throttle;
    public final int kind;

    /**
     * Kinds 1 and 2 get a throttle of 3600, and kind 0 or any other value gets 60, in whatever
     * unit Throttle counts. The same kind is read again by dispatchByKind and runIfDue, so all
     * three switches have to agree on what each kind means.
     */
    public RuleSync(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.throttle = new Throttle(3600L);
                break;
            case 2:
                this.throttle = new Throttle(3600L);
                break;
            default:
                this.throttle = new Throttle(60L);
        }
    }

    /**
     * Builds the fence list from the location-list array. It keeps the first entry for each
     * non-empty id, requires a positive radius and drops any entry whose dwell is false, so every
     * stored trigger has dwell set and no token ids. The result replaces fenceState even when no
     * entry survives, so an empty array clears the cached fences.
     */
    public static void parseFences(JSONArray data) {
        List triggers = new ArrayList();

        JSONObject object;
        for (int index = 0; index < data.length(); ++index) {
            object = data.optJSONObject(index);
            if (object != null) {
                // optString yields an empty string for a missing id, so entries without one are
                // skipped.
                String id = object.optString("id");
                if (!id.isEmpty()) {
                    boolean exists = false;

                    // Linear scan over the triggers kept so far; a later entry with an id already
                    // seen is ignored, so the first one wins.
                    for (int scan = 0; scan < triggers.size(); ++scan) {
                        if (((Trigger) triggers.get(scan)).id.equals(id)) {
                            exists = true;
                            break;
                        }
                    }

                    if (!exists) {
                        // A missing radius defaults to -1, so it fails the positive check along
                        // with 0 or negative values. For example, radius 150 passes and is stored
                        // as the float 150.0.
                        double radius = object.optDouble("radius", -1.0D);
                        if (radius > 0.0D) {
                            // Dwell defaults to true here, unlike parseRules, where a new fence
                            // defaults to false.
                            boolean dwell = object.optBoolean("dwell", true);
                            if (dwell) {
                                TriggerBuilder builder = new TriggerBuilder();
                                // Fences from the location list belong to no token, so their token
                                // id list is empty.
                                List tokenIds = Collections.emptyList();
                                if (tokenIds == null) {
                                    throw new NullPointerException("Null tokenIds");
                                }
                                builder.tokenIds = tokenIds;
                                builder.id = id;
                                // A missing lat or lng falls back to 0.0.
                                builder.lat = object.optDouble("lat", 0.0D);
                                // Bits 1, 2, 4 and 8 are set as lat, lng, radius and dwell are
                                // assigned, the same pattern every TriggerBuilder in this class
                                // follows before build.
                                builder.setFlags |= 1;
                                builder.lng = object.optDouble("lng", 0.0D);
                                builder.setFlags |= 2;
                                builder.radius = (float) radius;
                                builder.dwell = dwell;
                                builder.setFlags |= 4 | 8;
                                triggers.add(builder.build());
                            }
                        }
                    }
                }
            }
        }

        OfflineCache fenceState = SdkServices.instance.fenceState;
        // The list is copied into the snapshot, so the local list is not shared with the cache.
        TriggerSnapshot snapshot = new TriggerSnapshot(new ArrayList(triggers));
        try {
            fenceState.data = snapshot;
        } catch (ClassCastException ignored) {
        }
        // Saved first, then refreshed; SdkServices.configure registers updateFences as an observer
        // of this cache.
        fenceState.save();
        fenceState.refresh();
    }

    /**
     * Turns the rule array into three lists and stores them together as a WalletSnapshot in
     * qualificationState. The lists are token class data (one per rule with an id and a name),
     * fence triggers tagged with the ids of the rules that use them, and rule requirements (one
     * per qualification with at least one constraint). A fence listed by several rules ends up as
     * one trigger carrying all their rule ids.
     */
    public static void parseRules(JSONArray data) {
        ArrayList tokens = new ArrayList();
        ArrayList triggers = new ArrayList();
        ArrayList ruleRequirements = new ArrayList();
        // Parses timestamps with milliseconds and a zone offset given as Z or as +hh:mm. One
        // instance is made per call and shared by every qualification in it.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

        for (int i = 0; i < data.length(); ++i) {
            JSONObject rule = data.optJSONObject(i);
            if (rule != null) {
                String ruleId = rule.optString("id");
                String ruleName = rule.optString("name");
                // A rule needs both a non-empty id and a non-empty name; otherwise it adds no
                // token, fence or requirement.
                if (!ruleId.isEmpty() && !ruleName.isEmpty()) {
                    // Only the first non-null object in distribution is used. When the array is
                    // missing or holds none, an empty object is used instead, so notify reads as
                    // true and each notification and arrival string reads as empty.
                    JSONArray distributionArray = rule.optJSONArray("distribution");
                    JSONObject distribution = null;
                    if (distributionArray != null) {
                        for (int index = 0; index < distributionArray.length(); ++index) {
                            distribution = distributionArray.optJSONObject(index);
                            if (distribution != null) {
                                break;
                            }
                        }
                    }
                    if (distribution == null) {
                        distribution = new JSONObject();
                    }

                    // A movDetail ending in png, jpg or jpeg is treated as a still image: it
                    // replaces imgStatic as the thumbnail and the idle video is cleared. For
                    // example, movDetail "a.jpg" gives thumbnail "a.jpg" and idleVideo "". The
                    // check is case-sensitive, so "a.JPG" stays the idle video.
                    String ruleImg = rule.optString("imgStatic");
                    String media = rule.optString("movDetail");
                    if (!media.isEmpty() && (media.endsWith("png") || media.endsWith("jpg") || media.endsWith("jpeg"))) {
                        ruleImg = media;
                        media = "";
                    }

                    // movReveal is used whenever the key exists, even with an empty value;
                    // imgFrame is read only when movReveal is absent.
                    String movVideo = rule.optString(rule.has("movReveal") ? "movReveal" : "imgFrame");

                    MediaDataBuilder mediaBuilder = new MediaDataBuilder();
                    mediaBuilder.name = ruleName;
                    String description = rule.optString("desc");
                    if (description == null) {
                        throw new NullPointerException("Null description");
                    }
                    mediaBuilder.description = description;
                    if (ruleImg == null) {
                        throw new NullPointerException("Null thumbnail");
                    }
                    mediaBuilder.thumbnail = ruleImg;
                    mediaBuilder.idleVideo = media;
                    // The arrival video and the notification fields come from the chosen
                    // distribution; the other media come from the rule itself.
                    String appearVideo = distribution.optString("movArrival");
                    if (appearVideo == null) {
                        throw new NullPointerException("Null appearVideo");
                    }
                    mediaBuilder.appearVideo = appearVideo;
                    if (movVideo == null) {
                        throw new NullPointerException("Null revealVideo");
                    }
                    mediaBuilder.revealVideo = movVideo;
                    String devealVideo = rule.optString("devealMedia");
                    if (devealVideo == null) {
                        throw new NullPointerException("Null devealVideo");
                    }
                    mediaBuilder.devealVideo = devealVideo;
                    String idleVideoBackup = rule.optString("univIdleMedia");
                    if (idleVideoBackup == null) {
                        throw new NullPointerException("Null idleVideoBackup");
                    }
                    mediaBuilder.idleVideoBackup = idleVideoBackup;
                    String appearVideoBackup = rule.optString("univAppearMedia");
                    if (appearVideoBackup == null) {
                        throw new NullPointerException("Null appearVideoBackup");
                    }
                    mediaBuilder.appearVideoBackup = appearVideoBackup;
                    String groupName = rule.optString("campaignName");
                    if (groupName == null) {
                        throw new NullPointerException("Null groupName");
                    }
                    mediaBuilder.groupName = groupName;
                    TokenMediaData tokenMediaData = mediaBuilder.build();

                    TokenClassDataBuilder tokenBuilder = new TokenClassDataBuilder();
                    // The token class takes the rule id as its token id, so the fence token ids
                    // and requirement rule ids below refer to it.
                    tokenBuilder.tokenId = ruleId;
                    tokenBuilder.mediaData = tokenMediaData;
                    tokenBuilder.showNotification = distribution.optBoolean("notify", true);
                    tokenBuilder.setFlags |= 1;
                    String notifyTitle = distribution.optString("notifyTitle");
                    if (notifyTitle == null) {
                        throw new NullPointerException("Null notificationTitle");
                    }
                    tokenBuilder.notificationTitle = notifyTitle;
                    String notifyMessage = distribution.optString("notifyMsgBg");
                    if (notifyMessage == null) {
                        throw new NullPointerException("Null notificationMessage");
                    }
                    tokenBuilder.notificationMessage = notifyMessage;
                    String notifyIcon = distribution.optString("notifyIcon");
                    if (notifyIcon == null) {
                        throw new NullPointerException("Null notificationIcon");
                    }
                    tokenBuilder.notificationIcon = notifyIcon;
                    tokens.add(tokenBuilder.build());

                    // Each qualification can add fence ids, prior ids, wristband source ids and
                    // start and end times, which together become one requirement for this rule.
                    JSONArray qualifications = rule.optJSONArray("qualifications");
                    if (qualifications != null) {
                        for (int index = 0; index < qualifications.length(); ++index) {
                            JSONObject qualification = qualifications.optJSONObject(index);
                            if (qualification != null) {
                                // A missing qualification id is kept as the empty string, and the
                                // requirement still uses it.
                                String qualId = qualification.optString("id");

                                ArrayList fenceIds = new ArrayList();
                                JSONArray locs = qualification.optJSONArray("locs");
                                if (locs != null) {
                                    for (int scan = 0; scan < locs.length(); ++scan) {
                                        JSONObject loc = locs.optJSONObject(scan);
                                        if (loc != null) {
                                            String fenceId = loc.optString("id");
                                            if (!fenceId.isEmpty()) {
                                                // The fence id joins this requirement's locations
                                                // even when no trigger results for it, such as a new
                                                // fence without a positive radius.
                                                fenceIds.add(fenceId);

                                                boolean hasExisting = false;

                                                int foundIndex;
                                                // Looks for a trigger with this id from an earlier
                                                // rule or qualification; foundIndex keeps its
                                                // position for the replacement below.
                                                for (foundIndex = 0; foundIndex < triggers.size(); ++foundIndex) {
                                                    if (((Trigger) triggers.get(foundIndex)).id.equals(fenceId)) {
                                                        hasExisting = true;
                                                        break;
                                                    }
                                                }

                                                // A known fence is rebuilt with this rule id
                                                // appended and its first geometry kept, so this
                                                // entry's radius, lat, lng and dwell are ignored.
                                                // For example, if rule A defines fence f and rule B
                                                // also lists f, the trigger's tokenIds become [A,
                                                // B]. The same rule listing f twice adds its id
                                                // twice.
                                                if (hasExisting) {
                                                    Trigger trigger = (Trigger) triggers.get(foundIndex);
                                                    // The id list is copied before the append, so the
                                                    // old trigger's list is left unchanged.
                                                    ArrayList tokenIds = new ArrayList(trigger.tokenIds);
                                                    tokenIds.add(ruleId);
                                                    TriggerBuilder builder = new TriggerBuilder();
                                                    builder.tokenIds = tokenIds;
                                                    String existingId = trigger.id;
                                                    if (existingId == null) {
                                                        throw new NullPointerException("Null fenceId");
                                                    }
                                                    builder.id = existingId;
                                                    builder.lat = trigger.lat;
                                                    builder.setFlags |= 1;
                                                    builder.lng = trigger.lng;
                                                    builder.radius = trigger.radius;
                                                    builder.dwell = trigger.dwell;
                                                    builder.setFlags |= 2 | 4 | 8;
                                                    triggers.set(foundIndex, builder.build());
                                                } else {
                                                    // A new fence needs a positive radius, as in
                                                    // parseFences, but its dwell defaults to false and
                                                    // its token id list holds only this rule.
                                                    double radius = loc.optDouble("radius", -1.0D);
                                                    if (radius > 0.0D) {
                                                        TriggerBuilder builder = new TriggerBuilder();
                                                        List tokenIds = Collections.singletonList(ruleId);
                                                        if (tokenIds == null) {
                                                            throw new NullPointerException("Null tokenIds");
                                                        }
                                                        builder.tokenIds = tokenIds;
                                                        builder.id = fenceId;
                                                        builder.lat = loc.optDouble("lat", 0.0D);
                                                        builder.setFlags |= 1;
                                                        builder.lng = loc.optDouble("lng", 0.0D);
                                                        builder.setFlags |= 2;
                                                        builder.radius = (float) radius;
                                                        builder.setFlags |= 4;
                                                        builder.dwell = loc.optBoolean("dwell", false);
                                                        builder.setFlags |= 8;
                                                        triggers.add(builder.build());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                ArrayList prior = new ArrayList();
                                ArrayList wristbands = new ArrayList();
                                List starts = new ArrayList();
                                List ends = new ArrayList();
                                // Empty prior ids are skipped.
                                JSONArray priorJson = qualification.optJSONArray("prior");
                                if (priorJson != null) {
                                    for (int scan = 0; scan < priorJson.length(); ++scan) {
                                        String priorId = priorJson.optString(scan);
                                        if (!priorId.isEmpty()) {
                                            prior.add(priorId);
                                        }
                                    }
                                }

                                // Each wristband contributes its non-empty sourceId; objects
                                // without one are skipped.
                                JSONArray wristbandsJson = qualification.optJSONArray("wristbands");
                                if (wristbandsJson != null) {
                                    for (int scan = 0; scan < wristbandsJson.length(); ++scan) {
                                        JSONObject wristband = wristbandsJson.optJSONObject(scan);
                                        if (wristband != null) {
                                            String sourceId = wristband.optString("sourceId");
                                            if (!sourceId.isEmpty()) {
                                                wristbands.add(sourceId);
                                            }
                                        }
                                    }
                                }

                                JSONObject cal = qualification.optJSONObject("cal");
                                if (cal != null) {
                                    JSONArray schedule = cal.optJSONArray("schedule");
                                    // A non-empty schedule takes precedence; an empty or missing
                                    // one falls back to the single calDateStart and calDateEnd
                                    // fields.
                                    if (schedule != null && schedule.length() > 0) {
                                        for (int scan = 0; scan < schedule.length(); ++scan) {
                                            JSONObject schedObj = schedule.optJSONObject(scan);
                                            if (schedObj != null) {
                                                String calDateStart = schedObj.optString("start");
                                                String calDateEnd = schedObj.optString("end");
                                                if (!calDateStart.isEmpty() && !calDateEnd.isEmpty()) {
                                                    try {
                                                        // Both ends are parsed before either is added, so a
                                                        // bad end drops the whole pair and starts and ends
                                                        // stay the same length and aligned by index.
                                                        Date startTime = dateFormat.parse(calDateStart);
                                                        Date endTime = dateFormat.parse(calDateEnd);
                                                        starts.add(startTime);
                                                        ends.add(endTime);
                                                    } catch (ParseException ignored) {
                                                        Log.e("TokenSDK", "Error parsing qualification schedule time strings " + calDateStart);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // In this fallback, start and end are parsed separately,
                                        // so one can be present without the other and starts and
                                        // ends each hold zero or one date.
                                        String calDateStart = cal.optString("calDateStart");
                                        if (!calDateStart.isEmpty()) {
                                            try {
                                                starts.add(dateFormat.parse(calDateStart));
                                            } catch (ParseException ignored) {
                                                Log.e("TokenSDK", "Error parsing qualification start time string " + calDateStart);
                                            }
                                        }

                                        String calDateEnd = cal.optString("calDateEnd");
                                        if (!calDateEnd.isEmpty()) {
                                            try {
                                                ends.add(dateFormat.parse(calDateEnd));
                                            } catch (ParseException ignored) {
                                                Log.e("TokenSDK", "Error parsing qualification start time string " + calDateEnd);
                                            }
                                        }
                                    }
                                }

                                // A qualification with no fence, prior, wristband or parsed time
                                // adds no requirement. For example, one whose only dates failed to
                                // parse is dropped.
                                if (!fenceIds.isEmpty() || !prior.isEmpty() || !wristbands.isEmpty() || !starts.isEmpty() || !ends.isEmpty()) {
                                    RuleRequirementBuilder requirementBuilder = new RuleRequirementBuilder();
                                    if (qualId == null) {
                                        throw new NullPointerException("Null qualId");
                                    }
                                    requirementBuilder.id = qualId;
                                    requirementBuilder.ruleId = ruleId;
                                    // The requirement takes the lists built above directly, not
                                    // copies.
                                    requirementBuilder.locations = fenceIds;
                                    requirementBuilder.prior = prior;
                                    requirementBuilder.wristbands = wristbands;
                                    requirementBuilder.starts = starts;
                                    requirementBuilder.ends = ends;
                                    ruleRequirements.add(requirementBuilder.build());
                                }
                            }
                        }
                    }
                }
            }
        }

        OfflineCache qualificationState = SdkServices.instance.qualificationState;
        // Tokens, triggers and requirements are copied into a snapshot that replaces the whole
        // previous one, even when the input array was empty.
        WalletSnapshot snapshot = new WalletSnapshot(new ArrayList(tokens), new ArrayList(triggers), new ArrayList(ruleRequirements));
        try {
            qualificationState.data = snapshot;
        } catch (ClassCastException ignored) {
        }
        // Saved, then refreshed; configure registers updateFences and the asset precaching refresh
        // as observers of this cache.
        qualificationState.save();
        qualificationState.refresh();
    }

    /**
     * Posts the wallet fetch (WalletFetchTask in mode 1) on the shared executor when the request
     * queue exists and is enabled, marking the throttle first; the fetch releases it when it ends.
     * isDue is not consulted here. runIfDue checks it before calling, but the login path through
     * dispatchByKind reaches this method without that check.
     */
    public final void scheduleSync() {
        SdkServices sdk = SdkServices.instance;
        // A disabled or absent queue leaves the throttle unmarked, so the next call can try again.
        if (sdk.requestQueue != null && sdk.requestQueue.enabled) {
            throttle.markRun();
            sdk.executor.execute(new WalletFetchTask(this, 1));
        }
    }

    /**
     * Called by the login observer in SdkServices.configure. It puts this kind's task on the
     * request queue rather than the executor. For kind 0, the queued WalletFetchTask in mode 0
     * calls scheduleSync when it runs.
     */
    public final void dispatchByKind() {
        switch (kind) {
            case 0:
                SdkServices.instance.requestQueue.enqueue(new WalletFetchTask(this, 0));
                break;
            case 1:
                SdkServices.instance.requestQueue.enqueue(new LocationListTask(this, 1));
                break;
            default:
                SdkServices.instance.requestQueue.enqueue(new TokenListTask(this, 1));
        }
    }

    /**
     * Called from SdkServices.shutdown for each sync. When the throttle is due and the queue is
     * enabled, it marks the throttle and posts this kind's task on the executor. Kind 0 goes
     * through scheduleSync; kind 1 posts LocationListTask and kind 2 or any other kind posts
     * TokenListTask, both in mode 0.
     */
    public final void runIfDue() {
        switch (kind) {
            case 0:
                if (throttle.isDue()) {
                    scheduleSync();
                }
                break;
            case 1:
                if (throttle.isDue()) {
                    SdkServices manager = SdkServices.instance;
                    if (manager.requestQueue != null && manager.requestQueue.enabled) {
                        throttle.markRun();
                        manager.executor.execute(new LocationListTask(this, 0));
                    }
                }
                break;
            default:
                if (throttle.isDue()) {
                    SdkServices manager = SdkServices.instance;
                    if (manager.requestQueue != null && manager.requestQueue.enabled) {
                        throttle.markRun();
                        manager.executor.execute(new TokenListTask(this, 0));
                    }
                }
        }
    }
}
