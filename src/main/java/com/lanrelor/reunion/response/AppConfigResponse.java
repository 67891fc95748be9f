/*
 * Holds the app config reply. parseJson lets the base response read its own fields first, then
 * copies sixteen string settings out of the JSON object, and the getters return them unchanged.
 * Every getter returns null until parseJson has run with a non-null object; after that each value
 * is a string, empty when its key is absent.
 */
package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

import org.json.JSONObject;

/**
 * App config reply (code 1): agreement and privacy settings and the OAID certificate file (name
 * and download URL). Every field is a string; a missing one reads as "".
 */
@Keep
public class AppConfigResponse extends BaseResponse {
    private String agreement;
    private String oaidCertificateName;
    private String appUrl;
    private String shareSdkUrl;
    private String policy;
    private String childProtectUrl;
    private String personalInfoUrl;
    private String privacyVersion;
    private String advs;
    private String privacyUrl;
    private String agreementUrl;
    private String agreementVersion;
    private String privacyTitle;
    private String privacyContent;
    /**
     * These are the name of the SDK config file and the URL it can be fetched from. Both are read
     * as plain strings, with no check that they are present.
     */
    private String reunionSdkConfigFile;
    private String reunionSdkConfigFileUrl;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // The base class parses first and runs even when jsonObject is null, so a null reply still
        // goes through the base handling before the early return below.
        super.parseJson(jsonObject);
        // With a null object, every field keeps its earlier value, which is null on a fresh
        // instance.
        if (jsonObject == null) {
            return;
        }
        // optString does not throw for a missing key; it returns "". Callers should therefore test
        // these values for emptiness, not for null.
        this.agreement = jsonObject.optString("agreement");
        this.oaidCertificateName = jsonObject.optString("oaidCertificateName");
        this.appUrl = jsonObject.optString("appUrl");
        this.shareSdkUrl = jsonObject.optString("shareSdkUrl");
        this.policy = jsonObject.optString("policy");
        this.childProtectUrl = jsonObject.optString("childProtectUrl");
        this.personalInfoUrl = jsonObject.optString("personalInfoUrl");
        // Version values are kept as text. A numeric JSON value such as 3 is turned into "3" by
        // optString, so comparisons must work on strings or parse them first.
        this.privacyVersion = jsonObject.optString("privacyVersion");
        this.advs = jsonObject.optString("advs");
        this.privacyUrl = jsonObject.optString("privacyUrl");
        this.agreementUrl = jsonObject.optString("agreementUrl");
        this.agreementVersion = jsonObject.optString("agreementVersion");
        this.privacyTitle = jsonObject.optString("privacyTitle");
        this.privacyContent = jsonObject.optString("privacyContent");
        this.reunionSdkConfigFile = jsonObject.optString("reunionSdkConfigFile");
        this.reunionSdkConfigFileUrl = jsonObject.optString("reunionSdkConfigFileUrl");
    }

    public String getAgreement() {
        return agreement;
    }

    public String getOaidCertificateName() {
        return oaidCertificateName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getShareSdkUrl() {
        return shareSdkUrl;
    }

    public String getPolicy() {
        return policy;
    }

    public String getChildProtectUrl() {
        return childProtectUrl;
    }

    public String getPersonalInfoUrl() {
        return personalInfoUrl;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public String getAdvs() {
        return advs;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public String getPrivacyTitle() {
        return privacyTitle;
    }

    public String getPrivacyContent() {
        return privacyContent;
    }

    public String getReunionSdkConfigFile() {
        return reunionSdkConfigFile;
    }

    public String getReunionSdkConfigFileUrl() {
        return reunionSdkConfigFileUrl;
    }
}
