// Stand-in for the consent SDK's consent request parameters.
package consentparams;

public final class AdRequestSettings {

    public boolean tagForUnderAgeOfConsent;
    public AdRequestBuilder requestBuilder;
}
