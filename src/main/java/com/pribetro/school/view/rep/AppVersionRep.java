package com.pribetro.school.view.rep;

import java.util.List;

/**
 * Newest app version as the version check answers it.
 */
public class AppVersionRep {

    private String versionName;
    private String url;
    private List<String> updateContentList;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUpdateContentList() {
        return updateContentList;
    }
}
