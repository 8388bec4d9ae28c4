/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): a partner's branding of the loading screen and room. */
package com.baijiayun.livecore.models.launch;

public class LPPartnerConfig {
    public SmallCourseLogo smallCourseLogo = new SmallCourseLogo();
    public String progressTextColor;
    public String progressBarColor;
    public CustomColor customColor;

    public static class SmallCourseLogo {
        public String loadingCustomIconUrl;
        public String loadingBgUrl;
    }
}
