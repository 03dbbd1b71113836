/*
 * Holds the absolute endpoint addresses for the app's HTTP calls. Each one appends a path to one
 * of three bases: BaseUrl (version 1 under BaseIP), BaseUrl3 (version 2 under BaseIP), or
 * ONLINE_URL for a separate service. Every field is public static and non-final. Each derived
 * string is computed once during class initialization, in declaration order, so reassigning a base
 * later does not change the endpoints already built from it.
 */
package com.tellafen.identity.wk.httpNew;

public class MyUrl {
    /**
     * Root for both interface versions. Static initializers run top to bottom, so this must stay
     * declared before any field that appends to it.
     */
    public static String BaseIP="http://esign.example:84/yizhengqian/";
    public static String ONLINE_URL="http://online.example:9001/Service/interface/";

    /**
     * Resolves to BaseIP followed by interface/v1/, so LOGIN, for example, becomes
     * .../yizhengqian/interface/v1/login.
     */
    public  static String BaseUrl=BaseIP+"interface/v1/";
   public static String CODES=BaseUrl+"codes";
   public static String GETMAILCODES=BaseUrl+"getMailCodes";
   public static String REGUSER=BaseUrl+"regUser";
   public static String REGCOMPANY=BaseUrl+"regCompany";
   public static String LOGIN=BaseUrl+"login";
    /**
     * The field name does not match the path: it resolves to autologin under version 1.
     */
    public static String LOGINPASSCODE=BaseUrl+"autologin";
   public static String VERIFYCODE=BaseUrl+"verifyCode";
   public static String FINDBACKPWD=BaseUrl+"findBackPwd";
   public static String UPDATEUSER=BaseUrl+"updateUser";
    public static String GETUSERINFO=BaseUrl+"user/getUserInfo";
   public static String BINDINGCERTCN=BaseUrl+"bindingCertCn";
   public static String BINDINGCERTCNBYPASSCODE=BaseUrl+"bindingCertCnByPassCode";
   public static String ADDLOG=BaseUrl+"addLog";
   public static String GETLOGLIST=BaseUrl+"getLogList";
   public static String GETSEALDETAILLIST=BaseUrl+"mseal/getSealDetailList";
   public static String GETSEALDETAILBYUSER=BaseUrl+"mseal/getSealDetailByUser";
   public static String GETSEALDETAILBYCERTCN=BaseUrl+"mseal/getSealDetailByCertCn";
   public static String SAVESEALAUTHLOG=BaseUrl+"mseal/saveSealAuthLog";
   public static String GETSEALAUTH=BaseUrl+"mseal/getSealAuth";
   public static String GETSEALAUTH1=BaseUrl+"mseal/getSealAuth1";
   public static String GETSEALAUTH2=BaseUrl+"mseal/getSealAuth2";
   public static String GETVALIDAUTHSEAL=BaseUrl+"mseal/getValidAuthSeal";
    public static String SEALAUTH=BaseUrl+"mseal/sealAuth";
   public static String GETSEALUSERECORD=BaseUrl+"mseal/getSealUseRecord";
    public static String GETCONTEXTPERSON=BaseUrl+"mseal/getContextPerson";
    /**
     * A few seal endpoints carry a .do suffix while their neighbours do not, and the suffix is
     * part of the address sent.
     */
    public static String SAVESEAL=BaseUrl+"mseal/saveSeal.do";
    public static String GETMYSEALAUTH=BaseUrl+"mseal/getMySealAuth.do";
    public static String GETSEALAUTHLOG=BaseUrl+"mseal/getSealAuthLog.do";

    public static String imgToPdf=BaseUrl+"cvt/pic";
    public static String GETSEALCOUNTBYSN=BaseUrl+"mseal/getSealCountBySn";
    /**
     * The name suggests a password change, but it points at the plain users path under version 1.
     */
    public static String CHANGEPWD=BaseUrl+"users";
    public static String UPDATEPIN=BaseUrl+"updatePin" ;
    public static String UPDATESEALAUTHSTATUS=BaseUrl+"mseal/updateSealAuthStatus";
    public static String GETCERTCNBYPHONE=BaseUrl+"mseal/getCertCNByPhone";
    public static String GETLOGINCERTCN=BaseUrl+"mseal/getLoginCertCN";
    public static String UPDATECERTB64 =BaseUrl+"updateCertb64";
    public static String BINDINGRECOVERCERTCNBYPASSCODE=BaseUrl+"bindingRecoverCertCnByPassCode";
    public static String QRCODESIGN=BaseUrl+"qrCodeSign";
    public static String QRYFILEBANKLIST=BaseUrl+"filebank/qryFileBanklist";
    public static String UPLOADFILEBANK=BaseUrl+"filebank/uploadFileBank";
    public static String DELBANKFILE=BaseUrl+"filebank/delBankfile";
    //打开我的文件（下载）
    public static String DOWNLOADFILE=BaseUrl+"filebank/downloadfile";
    //重命名文件
    public static String RENAMEFILE=BaseUrl+"filebank/renameFile";
    public static String SHAREFILE=BaseUrl+"filebank/shareFile";
    public static String GETSHAREFILE=BaseUrl+"filebank/getShareFile";
    public static String GETSHAREUNREADCOUNT=BaseUrl+"filebank/getShareUnReadCount";
    public static String SETREAD=BaseUrl+"filebank/setRead";
    public static String GETTEMPLATEBYKIND=BaseUrl+"template/getTemplateByKind";
    public static String DOWNLOADTEMPLATE=BaseUrl+"template/download";
    /**
     * These shareFile/ entries use a different prefix from the filebank/ sharing entries above, so
     * both sets of paths exist side by side.
     */
    public static String GETSHAREID=BaseUrl+"shareFile/share";
    public static String TOSHARE=BaseUrl+"shareFile/toShare";
    public static String DOWNLOADSHAREURLFILE=BaseUrl+"shareFile/download";
    public static String SHAREFILETOFRIEND=BaseUrl+"shareFile/shareFileToFriend";
    public static String CHECKFILEAUTH=BaseUrl+"shareFile/checkFileAuth";
    public static String LOGOFF=BaseUrl+"logoff" ;
    public static String SEALIMAGEQUERY=BaseUrl + "sealImage/query";
    public static String UPDATEIMAGESEALCOUNT=BaseUrl + "sealImage/updateImageSealCount";
   public static String GETQRCODE=BaseUrl +  "promotion/getQRCode";



    /**
     * 好友分组相关
     */
    //查询好友分组
    public static String QUERYFRIENDBYGROUP=BaseUrl+"friend/queryFriendByGroup" ;
    public static String QUERYFRIENDGROUP=BaseUrl+"friend/queryFriendGroup" ;
    public static String ADDFRIENDGROUP=BaseUrl+"friend/addFriendGroup" ;
    public static String UPDATEFRIENDGROUP=BaseUrl+"friend/updateFriendGroup" ;
    public static String DELETEFRIENDGROUP=BaseUrl+"friend/deleteFriendGroup" ;
    public static String ORDERFRIENDGROUP=BaseUrl+"friend/orderFriendGroup" ;
    public static String ADDFRIEND=BaseUrl+"friend/addFriend" ;
    public static String UPDATEFRIEND=BaseUrl+"friend/updateFriend" ;
    public static String DELETEFRIEND=BaseUrl+"friend/deleteFriend" ;



    /**
     * 消息
     */
    public static String NewsList=BaseUrl+"message/getMessageList" ;
    public static String HandelNew=BaseUrl+"message/dealMessage" ;
    public static String ReadNew=BaseUrl+"message/readMessage" ;
    public static String FileIndexData=BaseUrl+"filebank/getFileInfo" ;
    public static String MyFileData=BaseUrl+"filebank/getMyFilePage" ;
    public static String MyReceiveFileData=BaseUrl+"filebank/getShareFilePage" ;
    public static String UPDATE_PUSH_INFO=BaseUrl+"cert/updatePushInfo" ;

    /***
     * 未读消息数、获取权限、申请权限
     */
    public static String UNREAD_MESSAGE_NUM=BaseUrl+"message/getNotReadCount" ;
    public static String CHECK_IS_REQUEST_PERMISSION=BaseUrl+"message/getApplyStatus" ;
    public static String REQUEST_PERMISSION=BaseUrl+"message/applyDecryptKey" ;
    public static String SET_FILE_SHARE=BaseUrl+"filebank/setShared" ;
   /**
    * Base for version 2 of the interface. It is declared after the version 1 entries but before
    * the three fields that append to it.
    */
   public static String BaseUrl3=BaseIP+"interface/v2/";
    public static String WXLOGIN=BaseUrl3+"wx/login";
    public static String UNBINDWX=BaseUrl3+"user/unBindWx";
    public static String REGORBIND=BaseUrl3+"user/regOrBind";

    /**
     * 以下4个接口属于在线app
     */
   public static String GETCHARGEPLANBYAPPID=ONLINE_URL+"getChargePlanByAppid.action";
    public static String SOFTCERTAPPLY=ONLINE_URL+"softCertApply.action";
   public static String WXPREPAYAPP=ONLINE_URL+"wxPayApp/wxPrePayApp.action";
   public static String GETPAYSTATE=ONLINE_URL+"getPayState.action";

    /**
     * 验证密码
     */

   public static String checkPassCode=BaseUrl+"checkPassCode";
}
