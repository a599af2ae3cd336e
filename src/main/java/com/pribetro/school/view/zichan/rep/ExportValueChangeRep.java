/*
 * Holds a file name and a url, exposed only through getters.
 */
package com.pribetro.school.view.zichan.rep;

/**
 * 资产价值变动导出结果：文件名和下载地址。
 */
public class ExportValueChangeRep {
    private String fileName;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
