/*
 * Holds the idle media, intro clip, outro clip and display text of one instance as an immutable
 * value. It writes them to a JSON object under their own field names and compares by all four
 * fields.
 */
package app.token;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hidden side of a token instance: idle media, intro and outro clips and a text.
 */
public final class InstanceHiddenMedia {
    public final String idleMedia;
    public final String introVideo;
    public final String outroVideo;
    public final String displayText;

    public InstanceHiddenMedia(String idleMedia, String introVideo, String outroVideo, String displayText) {
        this.idleMedia = idleMedia;
        this.introVideo = introVideo;
        this.outroVideo = outroVideo;
        this.displayText = displayText;
    }

    /**
     * Each field is written under its own name. JSONObject.put with a null value removes the key,
     * so a null field is simply absent from the result. A JSONException is swallowed and the
     * object built so far is returned.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("idleMedia", idleMedia);
            json.put("introVideo", introVideo);
            json.put("outroVideo", outroVideo);
            json.put("displayText", displayText);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InstanceHiddenMedia)) {
            return false;
        }
        InstanceHiddenMedia h = (InstanceHiddenMedia) o;
        // This instance's four fields must be non-null, since equals is called on each of them.
        // hashCode goes through Objects.hash, which accepts nulls.
        return idleMedia.equals(h.idleMedia) && introVideo.equals(h.introVideo) && outroVideo.equals(h.outroVideo) && displayText.equals(h.displayText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idleMedia, introVideo, outroVideo, displayText);
    }

    @Override
    public String toString() {
        return "HiddenMedia{idleMedia=" + idleMedia + ", introVideo=" + introVideo + ", outroVideo=" + outroVideo + ", displayText=" + displayText + "}";
    }
}
