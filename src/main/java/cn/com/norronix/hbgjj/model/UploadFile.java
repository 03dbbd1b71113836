/*
 * Holds one upload entry as plain public fields: whether it is required, the uploaded url, the
 * original name and ids.
 */
package cn.com.norronix.hbgjj.model;

// 上传文件实体
public class UploadFile {
    public int isbc;            // 是否必传
    public String url;          // 上传成功的文件url
    public String name;         // 原名称
    public String clid;         // 原始id
    public String wjmc;
    public int isRequire;


    public UploadFile() {
    }

    /**
     * The argument order differs from the field order, and isbc is copied into both isbc and
     * isRequire.
     */
    public UploadFile(int isbc, String name, String clid, String url, String wjmc) {
        this.isbc = isbc;
        this.isRequire = isbc;
        this.name = name;
        this.clid = clid;
        this.url = url;
        this.wjmc = wjmc;
    }
}
