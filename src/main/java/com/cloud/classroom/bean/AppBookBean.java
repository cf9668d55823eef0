/*
 * Holds one app or book entry as a serializable bundle of strings: logo, type, creator,
 * discipline, grade, school, owning product, data-source type and its link, version and package
 * name. A sixteen-argument constructor fills every field except summary and markStatus, which only
 * their setters fill. The product id and name are read and written through getSourceId/setSourceId
 * and getSourceName/setSourceName, not through accessors named after the product. No field has an
 * initializer, so anything not passed in or set stays null.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

public class AppBookBean implements Serializable {
    /**
     * Java serialization checks this value when reading a stored instance, so changing it makes
     * previously serialized AppBookBean objects fail to load.
     */
    private static final long serialVersionUID = 2130771971L;
    private String appLogo;//, ICON 图标(16:9)
    private String appType;//, LOGO类型(1:LOGO 2:ICON)
    private String createTime;//, 创建时间
    private String creator;//, 创建人
    private String disciplineCode;//, 学科code
    private String disciplineName;//, 学科名称
    private String grade;//, 年级id
    private String gradeName;//, 年级名称
    private String schoolId;//, '学校ID
    private String productId;//, '所属产品ID
    private String productName;//, 所属产品名称
    private String sourceType;//, 数据源类型([0]本地应用 [1]描点加载[2]远程云盘 [3]连接类型 )
    private String urlSchemes;//, 资源链接schemes
    private String version;//, ANDROID 1、ios待建 版本号（2.0.0）
    private String packageName;//, 包名,数据源类型为本地应用时使用
    private String sourceUrl;//, 数据源链接,数据源为连接与远程云盘时使用

    /**
     * Neither this field nor markStatus is a constructor parameter, so on a constructed bean both
     * are null until setSummary or setMarkStatus runs.
     */
    private String summary;//返回的总行数
    private String markStatus;//dian dian status是否已经收藏

    /**
     * Leaves every field null, because no field declares a default value.
     */
    public AppBookBean() {}

    /**
     * All sixteen parameters are Strings, so passing two of them in the wrong order still compiles
     * and silently stores values in the wrong fields. The order follows the field declarations
     * from appLogo through sourceUrl.
     */
    public AppBookBean(String appLogo, String appType, String createTime,
                       String creator, String disciplineCode, String disciplineName,
                       String grade, String gradeName, String schoolId, String productId,
                       String productName, String sourceType, String urlSchemes,
                       String version, String packageName, String sourceUrl) {
        super();
        this.appLogo = appLogo;
        this.appType = appType;
        this.createTime = createTime;
        this.creator = creator;
        this.disciplineCode = disciplineCode;
        this.disciplineName = disciplineName;
        this.grade = grade;
        this.gradeName = gradeName;
        this.schoolId = schoolId;
        this.productId = productId;
        this.productName = productName;
        this.sourceType = sourceType;
        this.urlSchemes = urlSchemes;
        this.version = version;
        this.packageName = packageName;
        this.sourceUrl = sourceUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppType() {
        return appType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getMarkStatus() {
        return markStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Returns productId: callers reach the owning product's id only under the name sourceId,
     * because there is no getProductId.
     */
    public String getSourceId() {
        return productId;
    }

    /**
     * Returns productName under the name sourceName, pairing with setSourceName below.
     */
    public String getSourceName() {
        return productName;
    }

    /**
     * The type is kept as a string code, so callers must compare it as text, for example "0" for a
     * local app, not as a number.
     */
    public String getSourceType() {
        return sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrlSchemes() {
        return urlSchemes;
    }

    public String getVersion() {
        return version;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setMarkStatus(String markStatus) {
        this.markStatus = markStatus;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Writes productId, so setSourceId and getSourceId read and write the same field.
     */
    public void setSourceId(String productId) {
        this.productId = productId;
    }

    /**
     * Writes productName, the same field that getSourceName returns.
     */
    public void setSourceName(String productName) {
        this.productName = productName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrlSchemes(String urlSchemes) {
        this.urlSchemes = urlSchemes;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
