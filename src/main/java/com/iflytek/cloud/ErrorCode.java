/*
 * Maps each failure or status condition of the speech, recognition and related services to a fixed
 * int constant, so callers compare a returned code against these names instead of bare numbers.
 * Zero means success, and -1 and -2 are generic failure and exception. Server-side groups each
 * take a hundred from 10100 up: network 102xx, messages 103xx, database 104xx, TTS 106xx, login
 * 110xx and authorization 112xx–113xx. Client and local-engine codes start at 20001. Being static
 * final primitives, the values are inlined where used, so callers see a renumbered code only after
 * they are recompiled. Declaration order does not follow numeric order, so lookups must go by
 * value.
 */
package com.iflytek.cloud;

/**
 * 定义错误码。   
 *
 */
public class ErrorCode {
	
	/**
	 * 操作成功。
	 */
	public static final int SUCCESS = 0;
	/**
	 * 操作失败。
	 */
	public static final int MSP_ERROR_FAIL = -1;
	
	/**
	 * 异常。
	 */
	public static final int MSP_ERROR_EXCEPTION = -2;
	
	/**
	 * 一般错误。
	 */
	public static final int MSP_ERROR_GENERAL = 10100;
	
	/**
	 * 内存溢出。
	 */
	public static final int MSP_ERROR_OUT_OF_MEMORY = 10101;
	
	/**
	 * 没有此文件。
	 */
	public static final int MSP_ERROR_FILE_NOT_FOUND = 10102;
	
	/**
	 * 不支持。
	 */
	public static final int MSP_ERROR_NOT_SUPPORT = 10103;
	
	/**
	 * 不被允许/没有实现/没有初始化。
	 */
	public static final int MSP_ERROR_NOT_IMPLEMENT = 10104;
	
	/**
	 * 没有权限。
	 */
	public static final int MSP_ERROR_ACCESS = 10105;
	
	/**
	 * 非法参数
	 */
	public static final int MSP_ERROR_INVALID_PARA = 10106;

	/**
	 * 非法参数值。
	 */
	public static final int MSP_ERROR_INVALID_PARA_VALUE = 10107;

	/**
	 * 非法句柄。
	 */
	public static final int MSP_ERROR_INVALID_HANDLE = 10108;
	
	/**
	 * 无效的数据。
	 */
	public static final int MSP_ERROR_INVALID_DATA = 10109;
	
	/**
	 * 没有授权，使用不被许可。
	 */
	public static final int MSP_ERROR_NO_LICENSE = 10110;
	
	/**
	 * 没有初始化。
	 */
	public static final int MSP_ERROR_NOT_INIT = 10111;
	
	/**
	 * 获得空句柄。
	 */
	public static final int  MSP_ERROR_NULL_HANDLE = 10112;
	
	/**
	 * 溢出。
	 */
	public static final int MSP_ERROR_OVERFLOW = 10113;
	
	/**
	 * 超时。
	 */
	public static final int MSP_ERROR_TIME_OUT = 10114;
	
	/**
	 * 打开文件失败。
	 */
	public static final int MSP_ERROR_OPEN_FILE = 10115;
	
	/**
	 * 未找到相关数据。
	 */
	public static final int MSP_ERROR_NOT_FOUND = 10116;
	
	/**
	 * 空间不足。
	 */
	public static final int MSP_ERROR_NO_ENOUGH_BUFFER = 10117;
	
	/**
	 * 没有数据。
	 */
	public static final int MSP_ERROR_NO_DATA = 10118;
	
	/**
	 * 没有更多的数据。
	 */
	public static final int MSP_ERROR_NO_MORE_DATA = 10119;
	
	/**
	 * 无响应数据。
	 */
	public static final int MSP_ERROR_NO_RESPONSE_DATA = 10120;
	
	/**
	 * 已经存在。
	 */
	public static final int MSP_ERROR_ALREADY_EXIST = 10121;
	
	/**
	 * 加载模块失败。
	 */
	public static final int MSP_ERROR_LOAD_MODULE = 10122;

	/**
	 * 系统繁忙。
	 */
	public static final int MSP_ERROR_BUSY = 10123;
	
	/**
	 * 配置信息无效。
	 */
	public static final int MSP_ERROR_INVALID_CONFIG = 10124;
	
	/**
	 * 检查版本错误。
	 */
	public static final int MSP_ERROR_VERSION_CHECK = 10125;
	
	/**
	 * 操作请取消。
	 */
	public static final int MSP_ERROR_CANCELED = 10126;
	
	/**
	 * 无效的媒体类型。
	 */
	public static final int MSP_ERROR_INVALID_MEDIA_TYPE = 10127;
	
	/**
	 * 配置初始化错误。
	 */
	public static final int MSP_ERROR_CONFIG_INITIALIZE = 10128;
	
	/**
	 * 创建句柄失败
	 */
	public static final int MSP_ERROR_CREATE_HANDLE = 10129;
	
	/**
	 * coding lib 加载失败
	 */
	public static final int MSP_ERROR_CODING_LIB_NOT_LOAD = 10130;
	
	/**
	 * 用户取消操作
	 */
	public static final int MSP_ERROR_USER_CANCELLED = 10131;
	
	/**
	 * 无效的操作
	 */
	public static final int MSP_ERROR_INVALID_OPERATION = 10132;
	
	/**
	 * 消息不完整
	 */
	public static final int MSP_ERROR_MESSAGE_NOT_COMPLETE = 10133;
	
	/**
	 * 用户活动终止。
	 */
	public static final int MSP_ERROR_USER_ACTIVE_ABORT = 10136;
	
	/**
	 * 另一个模型正在生成。
	 */
	public static final int MSP_ERROR_BUSY_GRMBUILDING = 10137;
	
	/**
	 * 另一个词典正在更新。
	 */
	public static final int MSP_ERROR_BUSY_LEXUPDATING = 10138;
	
	/**
	 * 操作超时。
	 */
	public static final int MSP_ERROR_BOS_TIMEOUT = 10140;
	
	/**
	 * 空组。
	 */
	public static final int MSP_ERROR_GROUP_EMPTY = 10141;
	
	/**
	 * 没有用户。
	 */
	public static final int MSP_ERROR_NO_USER = 10142;
	
	/**
	 * 没有组。
	 */
	public static final int MSP_ERROR_NO_GROUP = 10143;
	
	/**
	 * 组合溢出。
	 */
	public static final int  MSP_ERROR_OVERFLOW_IN_GROUP = 10144;
	
	/**
	 * TUV 一般错误。
	 */
	public static final int  MSP_ERROR_TUV_GENERAL = 10900;



	/**
	 * Opens the sub-codes that follow MSP_ERROR_TUV_GENERAL (10900). The five TUV values, 10901 to
	 * 10905, run consecutively and stay inside the 109xx hundred, below the login block that
	 * starts at 11000. A caller can therefore recognise any TUV condition with a range test such
	 * as 10900 <= code < 11000. Unlike most entries here, these five carry trailing line comments
	 * rather than Javadoc, so generated API docs and IDE hover text will not show their meaning.
	 */
	public static final int MSP_ERROR_TUV_GETHIDPARAM = 10901;  //无法获得教育版服务器下发的hid  --

	/**
	 * Separates a hid that was received but could not be parsed (10902) from one that was never
	 * obtained (10901). A handler that switches on these two values learns which step of the
	 * exchange went wrong, while a single range test over the TUV block would merge them.
	 */
	public static final int MSP_ERROR_TUV_TOKEN = 10902;  //从服务器获得的hid解析错误 --

	/**
	 * Reports a missing local plugin configuration file, a setup condition on the client rather
	 * than a reply from a server, even though it sits in the same TUV range as the server-related
	 * codes around it. A range test alone cannot tell local setup problems from network-side ones
	 * in this block, so a handler that needs that split must test for 10903 itself.
	 */
	public static final int MSP_ERROR_TUV_CFGFILE = 10903;  //缺少教育版本加密插件配置文件

	/**
	 * Carries the same trailing description as 10905, so the text cannot tell the two apart; only
	 * the numeric value shows which one was returned. Log output or message tables keyed on the
	 * number stay distinct even though the descriptions match.
	 */
	public static final int MSP_ERROR_TUV_RECV_CONTENT = 10904;  //解密内容将出现的错误

	/**
	 * Closes the TUV block. The next declared constant, MSP_ERROR_LOGIN_SUCCESS, jumps to 11000,
	 * leaving 10906 to 10999 unassigned in this class. That 11000 names a success condition inside
	 * the numbered error space, so code that treats every non-zero value as failure will report a
	 * successful login as an error. The same holds for ERROR_IVW_ENROLL1_SUCESS,
	 * ERROR_IVW_ENROLL2_SUCESS and ERROR_IVW_ENROLL3_SUCESS at 25114, 25116 and 25118.
	 */
	public static final int MSP_ERROR_TUV_VERFAIL = 10905;  //解密内容将出现的错误

	/**
	 * 登录成功。
	 */
	public static final int MSP_ERROR_LOGIN_SUCCESS = 11000;
	
	/**
	 * 无授权，该app没有进行注册。或者设备过期。
	 */
	public static final int MSP_ERROR_LOGIN_NO_LICENSE = 11001;
	
	/**
	 * Msc服务器已关闭会话。
	 */
	public static final int MSP_ERROR_LOGIN_SESSIONID_INVALID = 11002;
	/**
	 * 请求超时，或未收到请求包或服务器返回请求包错误。
	 */
	public static final int MSP_ERROR_LOGIN_SESSIONID_ERROR = 11003;
	
	/**
	 * 未用户登录。
	 */
	public static final int MSP_ERROR_LOGIN_UNLOGIN = 11004;
	
	/**
	 * 用户账户无效。
	 */
	public static final int MSP_ERROR_LOGIN_INVALID_USER = 11005;
	
	/**
	 * 用户密码无效。
	 */
	public static final int MSP_ERROR_LOGIN_INVALID_PWD = 11006;
	/**
	 * 系统错误。
	 */
	public static final int MSP_ERROR_LOGIN_SYSTEM_ERROR = 11099;

	//*******************授权SDK的错误码*****************//

	/**
	 *没有对应的授权文件。 --
	 */
	public static final int MSP_ERROR_AUTH_NO_LICENSE = 11200;

	/**
	 * 授权文件不足。 --
	 */
	public static final int MSP_ERROR_AUTH_NO_ENOUGH_LICENSE = 11201;

	/**
	 * 非法授权文件 --
	 */
	public static final int MSP_ERROR_AUTH_INVALID_LICENSE = 11202;

	/**
	 * 离线授权文件过期 --
	 */
	public static final int MSP_ERROR_AUTH_LICENSE_EXPIRED = 11203;

	/**
     * 需要更新的离线授权文件。 --
     */
	public static final int MSP_ERROR_AUTH_NEED_MORE_DATA = 11204;

	/**
     * 离线授权文件临近过期，但仍然有效 --
     */
	public static final int MSP_ERROR_AUTH_LICENSE_TO_BE_EXPIRED = 11205;

	/**
     * 非法硬件特征码 --
     */
	public static final int MSP_ERROR_AUTH_INVALID_MACHINE_ID = 11206;

	/**
     * 本地识别引擎授权过期，使用功能受限 --
     */
	public static final int MSP_ERROR_AUTH_LOCAL_ASR_FORBIDDEN = 11207;
	/**
     * 本地合成引擎授权过期，使用功能受限 --
     */
	public static final int MSP_ERROR_AUTH_LOCAL_TTS_FORBIDDEN = 11208;
	/**
     * 本地唤醒引擎授权过期，使用功能受限 --
     */
	public static final int MSP_ERROR_AUTH_LOCAL_IVW_FORBIDDEN = 11209;
	/**
	 * appid不匹配。 --
	 */
	public static final int MSP_ERROR_AUTH_APPID_NOT_MATCH = 11210;

	/**
	 * 登录用户(uid)不匹配。 --
	 */
	public static final int MSP_ERROR_AUTH_UID_NOT_MATCH = 11211;
	/**
	 * 离线试用时长使用完毕 --
	 */
	public static final int MSP_ERROR_AUTH_TRIAL_EXPIRED = 11212;

	/**
	 * 没有对应的设备授权
	 */
	public static final int MSP_ERROR_AUTH_DVC_NO_LICENSE = 11300;

	/**
	 * 设备授权不足。 --
	 */
	public static final int MSP_ERROR_AUTH_DVC_NO_ENOUGH_LICENSE = 11301;

	/**
	 * 无效的离线授权证书数据 --
	 */
	public static final int MSP_ERROR_AUTH_DVC_INVALID_LICENSE = 11302;

	/**
	 * 授权证书过期 --
	 */
	public static final int MSP_ERROR_AUTH_DVC_LICENSE_EXPIRED = 11303;

	/**
	 * 需要更多的数据 --
	 */
	public static final int MSP_ERROR_AUTH_DVC_NEED_MORE_DATA = 11304;

	/**
	 * 证书即将过期，但仍可以使用。 --
	 */
	public static final int MSP_ERROR_AUTH_DVC_LICENSE_TO_BE_EXPIRED = 11305;

	/**
	 * 超出授权证书的上限。 --
	 */
	public static final int MSP_ERROR_AUTH_DVC_EXCEED_LICENSE = 11306;

	/**
	 * AUTH SDK 错误码结束位置 --
	 */
	public static final int MSP_ERROR_AUTH_ERROR_END = 11250;


	/**
	 * HCR 错误码开始位置：11100。
	 */
	public static final int MSP_ERROR_HCR_GENERAL = 11100;
	
	/**
	 * 资源文件不存在。
	 */
	public static final int MSP_ERROR_HCR_RESOURCE_NOT_EXIST = 11101;
	
	/**
	 * 创建句柄失败。
	 */
	public static final int MSP_ERROR_HCR_CREATE = 11102;
	
	/**
	 * 销毁句柄失败。
	 */
	public static final int MSP_ERROR_HCR_DESTROY = 11103;
	
	/**
	 * 启动失败。
	 */
	public static final int  MSP_ERROR_HCR_START = 11104;
	
	/**
	 * 增加笔迹点集失败。
	 */
	public static final int MSP_ERROR_HCR_APPEND_STROKES = 11105;
	
	/**
	 * 初始化失败。
	 */
	public static final int MSP_ERROR_HCR_INIT = 11106;
	
	/**
	 * 字符越界。
	 */
	public static final int MSP_ERROR_HCR_POINT_DECODE = 11107;
	
	/**
	 * 识别失败。
	 */
	public static final int MSP_ERROR_HCR_DISPATCH = 11108;
	
	/**
	 * 未识别到结果。
	 */
	public static final int MSP_ERROR_HCR_GETRESULT = 11109;
	
	/**
	 * 资源错误。
	 */
	public static final int MSP_ERROR_HCR_RESOURCE = 11110;
		
	/**
	 * 唤醒找不到合成模型，正在训练中。
	 */
	public static final int MSP_ERROR_IVW_MODEL_TRAINING = 11501;
	
	/**
	 * 唤醒找不到合成模型
	 */
	public static final int MSP_ERROR_IVW_MODEL_NO_FOUND = 11502;
	
	/**
	 * 唤醒模型正在运行
	 */
	public static final int MSP_ERROR_IVW_BUSY = 11503;
	
	/**
	 * IFR 错误码起始位置:11700。
	 */
	public static final int MSP_ERROR_IFR_NOT_FACE_IMAGE = 11700;
	
	/**
	 * 视频全部是人脸，有可能是光线太强
	 */
	public static final int MSP_ERROR_FACE_IMAGE_FULL_LEFT = 11701;
	
	/**
	 * 视频有部分人是，有可能是光线太暗
	 */
	public static final int MSP_ERROR_FACE_IMAGE_FULL_RIGHT = 11702;
	
	/**
	 * 顺时针旋转图片
	 */
	public static final int MSP_ERROR_IMAGE_CLOCKWISE_WHIRL = 11703;
	
	/**
	 * 逆时针旋转图片
	 */
	public static final int MSP_ERROR_IMAGE_COUNTET_CLOCKWISE_WHIRL = 11704;
	
	/**
	 * 人脸尺寸不符合要求
	 */
	public static final int MSP_ERROR_VALID_IMAGE_SIZE = 11705;
	
	/**
	 * 人脸光线不足或过强
	 */
	public static final int MSP_ERROR_ILLUMINATION = 11706;
	
	/**
	 * 人脸部分被遮
	 */
	public static final int MSP_ERROR_FACE_OCCULTATION = 11707;
	
	/**
	 * 检测不到人脸
	 */
	public static final int MSP_ERROR_FACE_INVALID_MODEL = 11708;

    /**
     * 输入的图片序列格式不正确
     */
    public static final int MSP_ERROR_FUSION_INVALID_INPUT_TYPE = 11709;

    /**
     * 数据量不足以启动FUSION
     */
    public static final int MSP_ERROR_FUSION_NO_ENOUGH_DATA = 11710;

    /**
     * 已满足FUSION使用的数据量
     */
    public static final int MSP_ERROR_FUSION_ENOUGH_DATA = 11711;

    /**
     * hbase中没有对应人脸分类器
     */
    public static final int MSP_ERROR_FACE_MODEL_NOT_FOUND_IN_HBASE = 11712;
	
	/**
	 * IVP声纹识别内部错误。
	 */
	public static final int MSP_ERROR_IVP_GENERAL = 11600;
	
	/**
	 * 声纹干扰的音频源超过了设定的上限。
	 */
	public static final int MSP_ERROR_IVP_EXTRA_RGN_SOPPORT = 11601;
	
	/**
	 * 声纹有效数据不足
	 */
	public static final int MSP_ERROR_IVP_TRUNCATED = 11602;
	
	/**
	 * 太多的干扰
	 */
	public static final int MSP_ERROR_IVP_MUCH_NOISE = 11603;
	
	/**
	 * 音量太低
	 */
	public static final int MSP_ERROR_IVP_TOO_LOW = 11604;
	
	/**
	 * 音频全部是静音
	 */
	public static final int MSP_ERROR_IVP_ZERO_AUDIO = 11605;
	
	/**
	 * 单次发音太短
	 */
	public static final int MSP_ERROR_IVP_UTTER_TOO_SHORT = 11606;
	
	/**
	 * 训练时发音不一致
	 */
	public static final int MSP_ERROR_IVP_TEXT_NOT_MATCH = 11607;
	
	/**
	 * 音频时长不足。
	 */
	public static final int MSP_ERROR_IVP_NO_ENOUGH_AUDIO = 11608;

	/**
	 * IVP声纹识别模型未找到。
	 */
	public static final int MSP_ERROR_IVP_MODEL_NOT_FOUND_IN_HBASE = 11610;
	
	/**
	 * HTTP 错误码起始位置:12000
	 */
	public static final int MSP_ERROR_HTTP_BASE = 12000;
	/**
	 * ISV 错误码起始位置：13000。
	 */
	public static final int MSP_ERROR_ISV_NO_USER = 13000;
	/**
	 * LUA 错误码起始位置：14000。
	 */
	public static final int MSP_ERROR_LUA_BASE = 14000;
	/**
	 * LUA coroutine,yield.
	 */
	public static final int MSP_ERROR_LUA_YIELD = 14001;
	/**
	 * LUA error in running.
	 */
	public static final int MSP_ERROR_LUA_ERRRUN = 14002;
	/**
	 * LUA error in syntax.
	 */
	public static final int MSP_ERROR_LUA_ERRSYNTAX = 14003;
	/**
	 * LUA memory error.
	 */
	public static final int MSP_ERROR_LUA_ERRMEM = 14004;
	/**
	 * LUA error再出错时
	 */
	public static final int MSP_ERROR_LUA_ERRERR = 14005;
	/**
	 * LUA 参数无效
	 */
	public static final int MSP_ERROR_LUA_INVALID_PARAM = 14006;
	
	/**
	 * MMP ERRCODE : 15000
	 */
	public static final int MSP_ERROR_MMP_BASE = 15000;
	/**
	 * MMP ERRCODE : 15001
	 */
	public static final int MSP_ERROR_MMP_MYSQL_INITFAIL = 15001;
	
	/**
	 * MMP ERRCODE : 15002
	 */
	public static final int MSP_ERROR_MMP_REDIS_INITFAIL = 15002;
	/**
	 * MMP ERRCODE : 15003
	 */
	public static final int MSP_ERROR_MMP_NETDSS_INITFAIL = 15003;
	/**
	 * MMP ERRCODE : 15004
	 */
	public static final int MSP_ERROR_MMP_TAIR_INITFAIL = 15004;
	
	/**
	 * MMP ERRCODE : 15006
	 */
	public static final int MSP_ERROR_MMP_MAIL_SESSION_FAIL = 15006;
	
	/**
	 * MMP ERRCODE : 15007
	 */
	public static final int MSP_ERROR_MMP_MAIL_LOGON_FAIL = 15007;
	
	/**
	 * MMP ERRCODE : 15008
	 */
	public static final int MSP_ERROR_MMP_MAIL_USER_ILLEGAL = 15008; 
	
	/**
	 * MMP ERRCODE : 15009
	 */
	public static final int MSP_ERROR_MMP_MAIL_PWD_ERR = 15009;
	
	/**
	 * MMP ERRCODE : 15010
	 */
	public static final int MSP_ERROR_MMP_MAIL_SOCKET_ERR = 15010;
	
	/**
	 * MMP ERRCODE : 15011
	 */
	public static final int MSP_ERROR_MMP_MAIL_INIT_FAIL = 15011;
	/**
	 * MMP ERRCODE : 15012
	 */
	public static final int MSP_ERROR_MMP_STORE_MNR_NO_INIT = 15012;
	
	/**
	 * MMP ERRCODE : 15013
	 */
	public static final int MSP_ERROR_MMP_STORE_MNR_POOL_FULL= 15013;
	
	/**
	 * MMP ERRCODE : 15014
	 */
	public static final int MSP_ERROR_MMP_STRATGY_PARAM_ILLEGAL= 15014;
	
	/**
	 * MMP ERRCODE : 15015
	 */
	public static final int MSP_ERROR_MMP_STRATGY_PARAM_TOOLOOG= 15015;
	
	/**
	 * MMP ERRCODE : 15016
	 */
	public static final int MSP_ERROR_MMP_PARAM_NULL = 15016;
	
	/**
	 * MMP ERRCODE : 15017
	 * msg return , 装不下
	 */
	public static final int MSP_ERROR_MMP_ERR_MORE_TOTAL = 15017;
	
	/**
	 * MMP ERRCODE : 15018
	 * bad proc threshold
	 */
	public static final int MSP_ERROR_MMP_PROC_THRESHOLD = 15018;
	
	/**
	 * MMP ERRCODE : 15019
	 * bad server threshold
	 */
	public static final int MSP_ERROR_MMP_SERVER_THRESHOLD = 15019;

	/**
	 * MMP ERRCODE : 15020
	 * python file no exist.
	 */
	public static final int MSP_ERROR_MMP_PYTHON_NO_EXIST = 15020;
	
	/**
	 * MMP ERRCODE : 15021
	 * import failed.
	 */
	public static final int MSP_ERROR_MMP_PYTHON_IMPORT_FAILED = 15021;
	
	/**
	 * MMP ERRCODE : 15022
	 * bad function
	 */
	public static final int MSP_ERROR_MMP_PYTHON_BAD_FUNC = 15022;
	
	/**
	 * MMP ERRCODE : 15023
	 * redis or db data invalid
	 */
	public static final int MSP_ERROR_MMP_DB_DATA_ILLEGAL = 15023;
	
	/**
	 * MMP ERRCODE : 15024
	 * redis not conn
	 */
	public static final int MSP_ERROR_MMP_REDIS_NOT_CONN = 15024;
	
	/**
	 * MMP ERRCODE : 15025
	 * can not find strategy
	 */
	public static final int MSP_ERROR_MMP_PMA_NOT_FOUND_STRATEGY = 15025;
	
	/**
	 * MMP ERRCODE : 15026
	 * tair connect error
	 */
	public static final int MSP_ERROR_MMP_TAIR_CONNECT = 15026;
	
	/**
	 * MMP ERRCODE : 15027
	 * pmc serinfo invalid
	 */
	public static final int MSP_ERROR_MMP_PMC_SERVINFO_INVALID = 15027;
	
	/**
	 * MMP ERRCODE : 15028
	 * pma alarm order group NULL
	 */
	public static final int MSP_ERROR_MMP_ALARM_GROUP_NULL = 15028;
	
	/**
	 * MMP ERRCODE : 15029
	 * pma alarm order context NULL
	 */
	public static final int MSP_ERROR_MMP_ALARM_CONTXT_NULL = 15029;
	
	/**
	 * LMOD 错误码起始位置：16000
	 */
	public static final int MSP_ERROR_LMOD_BASE = 16000;
	/**
	 * LMOD 模块未找到
	 */
	public static final int MSP_ERROR_LMOD_NOT_FOUND = 16001;
	/**
	 * LMOD 非预期的二进制文件
	 */
	public static final int MSP_ERROR_LMOD_UNEXPECTED_BIN = 16002;
	/**
	 * LMOD 加载代码错误
	 */
	public static final int MSP_ERROR_LMOD_LOADCODE = 16003;
	/**
	 * LMOD 预置错误
	 */
	public static final int MSP_ERROR_LMOD_PRECALL = 16004;
	/**
	 * LMOD 运行时异常
	 */
	public static final int MSP_ERROR_LMOD_RUNTIME_EXCEPTION = 16005;
	/**
	 * LMOD 模块已加载
	 */
	public static final int MSP_ERROR_LMOD_ALREADY_LOADED = 16006;

	/**
	 * MSC Server Biz 模块 相关错误码定义。
	 */
	public static final int MSP_ERROR_BIZ_BASE = 17000;

	/**
	 * NGX 错误码日志超限
	 */
	public static final int MSP_ERROR_NGX_LOG_MORE_TOTEL_SIZE = 18000; 

	
	/**
	 * MSS 错误码起始位置：10200。
	 */
	public static final int MSP_ERROR_NET_GENERAL = 10200;
	
	/**
	 * 打开套接字失败。
	 */
	public static final int MSP_ERROR_NET_OPENSOCK = 10201;
	
	/**
	 * 创建连接失败。
	 */
	public static final int MSP_ERROR_NET_CONNECTSOCK = 10202;
	
	/**
	 * 接受连接失败。
	 */
	public static final int MSP_ERROR_NET_ACCEPTSOCK = 10203;
	
	/**
	 * 发送数据失败。
	 */
	public static final int MSP_ERROR_NET_SENDSOCK = 10204;
	
	/**
	 * 接收数据失败。
	 */
	public static final int MSP_ERROR_NET_RECVSOCK = 10205;
	
	/**
	 * 无效的套接字。
	 */
	public static final int MSP_ERROR_NET_INVALIDSOCK = 10206;
	
	/**
	 * 非法地址。	
	 */
	public static final int MSP_ERROR_NET_BADADDRESS = 10207;
	
	/**
	 * 绑定套接字时的事件顺序错误。
	 */
	public static final int MSP_ERROR_NET_BINDSEQUENCE = 10208;
	
	/**
	 * 无效套接字。
	 */
	public static final int MSP_ERROR_NET_NOTOPENSOCK = 10209;
	
	/**
	 * 无效的绑定地址。
	 */
	public static final int MSP_ERROR_NET_NOTBIND = 10210;
	
	/**
	 * 无效的监听套接字。
	 */
	public static final int MSP_ERROR_NET_NOTLISTEN = 10211;
	
	/**
	 * 连接已关闭。
	 */
	public static final int MSP_ERROR_NET_CONNECTCLOSE = 10212;
	
	/**
	 * 不是面向连接的套接口。	
	 */
	public static final int MSP_ERROR_NET_NOTDGRAMSOCK = 10213;
	
	/**
	 * 域名解析错误。
	 */
	public static final int MSP_ERROR_NET_DNS = 10214;
	
	/**
	 * 初始化错误。
	 */
	public static final int MSP_ERROR_NET_INIT = 10215;
	
	/**
	 * 内部错误。
	 */
	public static final int MSP_ERROR_NFL_INNER_ERROR = 10216;
	
	/**
	 * MSS服务器无响应。
	 */
	public static final int MSP_ERROR_MSS_TIME_OUT = 10217;
	
	/**
	 * 上次数据未完成网络操作。
	 */
	public static final int MSP_ERROT_CLIENT_TIME_OUT = 10218;
	
	/**
	 * 客户端关闭。	
	 */
	public static final int MSP_ERROR_CLIENT_CLOSE = 10219;

	/**
	 * 客户端网络环境改变。
	 */
	public static final int MSP_ERROR_CLIENT_AREA_CHANGE = 10220;

	/**
	 * SSL 握手失败。
	 */
	public static final int MSP_ERROR_NET_SSL_HANDSHAKE = 10221;

	/**
	 * 非法的根证书。
	 */
	public static final int MSP_ERROR_NET_INVALID_ROOT_CERT = 10222;

	/**
	 * 非法的客户端证书。
	 */
	public static final int MSP_ERROR_NET_INVALID_CLIENT_CERT = 10223;

	/**
	 * 非法的服务器端证书。
	 */
	public static final int MSP_ERROR_NET_INVALID_SERVER_CERT = 10224;

	/**
	 * 非法的Key。
	 */
	public static final int MSP_ERROR_NET_INVALID_KEY = 10225;
	
	/**
	 * UTG  错误码起始位置：10300。
	 */
	public static final int MSP_ERROR_MSG_GENERAL = 10300;
	
	/**
	 * 解析错误。
	 */
	public static final int MSP_ERROR_MSG_PARSE_ERROR = 10301;
	
	/**
	 * 消息构建错误。
	 */
	public static final int MSP_ERROR_MSG_BUILD_ERROR = 10302;
	
	/**
	 * 消息构建参数错误。
	 */
	public static final int MSP_ERROR_MSG_PARAM_ERROR = 10303;
	
	/**
	 * 内容为空。
	 */
	public static final int MSP_ERROR_MSG_CONTENT_EMPTY = 10304;
	
	/**
	 * 消息构建内容类型错误。
	 */
	public static final int MSP_ERROR_MSG_INVALID_CONTENT_TYPE = 10305;
	
	/**
	 * 消息构建内容长度错误。	
	 */
	public static final int MSP_ERROR_MSG_INVALID_CONTENT_LENGTH = 10306;
	
	/**
	 * 消息构建内容编码错误。	
	 */
	public static final int MSP_ERROR_MSG_INVALID_CONTENT_ENCODE = 10307;
	
	/**
	 * 非法密钥。
	 */
	public static final int MSP_ERROR_MSG_INVALID_KEY = 10308;
	
	/**
	 * 密钥信息为空。
	 */
	public static final int MSP_ERROR_MSG_KEY_EMPTY = 10309;
	
	/**
	 * 客户端会话ID信息为空。
	 */
	public static final int MSP_ERROR_MSG_SESSION_ID_EMPTY = 10310;
	
	/**
	 * 登录ID信息为空。
	 */
	public static final int MSP_ERROR_MSG_LOGIN_ID_EMPTY = 10311;
	
	/**
	 * 同步ID信息为空。
	 */
	public static final int MSP_ERROR_MSG_SYNC_ID_EMPTY = 10312;
	
	/**
	 * 应用ID信息为空。
	 */
	public static final int MSP_ERROR_MSG_APP_ID_EMPTY = 10313;
	
	/**
	 * 外部ID信息为空。
	 */
	public static final int MSP_ERROR_MSG_EXTERN_ID_EMPTY = 10314;
	
	/**
	 * 非法的命令。
	 */
	public static final int MSP_ERROR_MSG_INVALID_CMD = 10315;
	
	/**
	 * 非法的主题信息。
	 */
	public static final int MSP_ERROR_MSG_INVALID_SUBJECT = 10316;
	
	/**
	 * 非法的版本号。
	 */
	public static final int MSP_ERROR_MSG_INVALID_VERSION = 10317;
	
	/**
	 * 命令为空。
	 */
	public static final int MSP_ERROR_MSG_NO_CMD = 10318;
	
	/**
	 * 主题信息为空。
	 */
	public static final int MSP_ERROR_MSG_NO_SUBJECT = 10319;
	
	/**
	 * 版本信息为空。
	 */
	public static final int MSP_ERROR_MSG_NO_VERSION = 10320;
	
	/**
	 * 获取MSSP参数失败。
	 */
	public static final int MSP_ERROR_MSG_MSSP_EMPTY = 10321;
	
	/**
	 * 生成新的应答包失败。
	 */
	public static final int MSP_ERROR_MSG_NEW_RESPONSE = 10322;
	
	/**
	 * 生成新的内容失败。
	 */
	public static final int MSP_ERROR_MSG_NEW_CONTENT = 10323;
	
	/**
	 * 非法的会话ID信息。
	 */
	public static final int MSP_ERROR_MSG_INVALID_SESSION_ID = 10324;
	
	/**
	 * 消息体为空。
	 */
	public static final int MSP_ERROR_MSG_INVALID_CONTENT = 10325;

	
	/**
	 * Grammar错误码起始位置:10700。
	 */
	public static final int MSP_ERROR_REC_GENERAL = 10700;
		
	/**
	 * 引擎尚未初始化。
	 */
	public static final int MSP_ERROR_REC_INACTIVE = 10701;
	
	/**
	 * 语法文件解析错误。
	 */
	public static final int MSP_ERROR_REC_GRAMMAR_ERROR = 10702;
	
	/**
	 * 待上传语法文件不存在。	
	 */
	public static final int MSP_ERROR_REC_NO_ACTIVE_GRAMMARS = 10703;
	
	/**
	 * 待上传语法文件已存在。	
	 */
	public static final int MSP_ERROR_REC_DUPLICATE_GRAMMAR = 10704;
	
	/**
	 * 无效的媒体类型。
	 */
	public static final int MSP_ERROR_REC_INVALID_MEDIA_TYPE = 10705;
	
	/**
	 * 主机不支持的语言类型。
	 */
	public static final int MSP_ERROR_REC_INVALID_LANGUAGE = 10706;
	
	/**
	 * 语法引用的外部文件不可寻址。
	 */
	public static final int MSP_ERROR_REC_URI_NOT_FOUND = 10707;
	
	/**
	 * 语法引用的外部文件拉取超时。
	 */
	public static final int MSP_ERROR_REC_URI_TIMEOUT = 10708;
	
	/**
	 * 语法引用的外部文件不可下载。
	 */
	public static final int MSP_ERROR_REC_URI_FETCH_ERROR = 10709;
	
	/**
	 * timeout自定义参数无法确认。当输入的timeout参数超出正常范围。
	 */
	public static final int MSP_ERROR_REC_PROC_MOD = 10710;
	
	/**
	 * TTS错误码起始位置:10600。
	 */
	public static final int MSP_ERROR_TTS_GENERAL = 10600;
	
	/**
	 * 合成文本过长。
	 */
	public static final int MSP_ERROR_TTS_TEXTEND = 10601;
	
	/**
	 * 合成文本为空。
	 */
	public static final int MSP_ERROR_TTS_TEXT_EMPTY = 10602;
	
	/**
	 * 合成解析错误。
	 */
	public static final int MSP_ERROR_TTS_LTTS_ERROR = 10603;

	/**
	 * RES错误码起始位置:10500。
	 */
	public static final int MSP_ERROR_RES_GENERAL = 10500;
	
	/**
	 * 加载资源文件错误。
	 */
	public static final int MSP_ERROR_RES_LOAD = 10501;
	
	/**
	 * 释放来自于资源文件的内存
	 */
	public static final int MSP_ERROR_RES_FREE = 10502;
	
	/**
	 * 找不到资源标识符
	 */
	public static final int MSP_ERROR_RES_MISSING = 10503;
	
	/**
	 * 找不到某ID对应的资源名
	 */
	public static final int MSP_ERROR_RES_INVALID_NAME = 10504;
	
	/**
	 * 没有名字为输入参数的资源
	 */
	public static final int MSP_ERROR_RES_INVALID_ID = 10505;
	
	/**
	 * 错误的图像格式
	 */
	public static final int MSP_ERROR_RES_INVALID_IMG = 10506;
	
	/**
	 * 可执行文件资源写入错误
	 */
	public static final int MSP_ERROR_RES_WRITE = 10507;
	
	/**
	 * 资源泄露
	 */
	public static final int MSP_ERROR_RES_LEAK = 10508;
	
	/**
	 * 资源包头错误
	 */
	public static final int MSP_ERROR_RES_HEAD = 10509;
	
	/**
	 * 资源数据错误
	 */
	public static final int MSP_ERROR_RES_DATA = 10510;
	
	/**
	 * RES错误码中间跳号位置。
	 */
	public static final int MSP_ERROR_RES_SKIP = 10511;
	
	/**
	 * 用户训练语音静音率过高检测未通过
	 */
	public static final int MSP_ERROR_ASE_EXCEP_SILENCE = 11401;
	
	/**
	 * 用户训练语音信噪比过高检测未通过
	 */
	public static final int MSP_ERROR_ASE_EXCEP_SNRATIO = 11402;
	
	/**
	 * 训练语音无法切分
	 */
	public static final int MSP_ERROR_ASE_EXCEP_PAPERDATA = 11403;
	
	/**
	 * 训练语音内容缺失
	 */
	public static final int MSP_ERROR_ASE_EXCEP_PAPERCONTENTS = 11404;
	
	/**
	 * 音频内容检测立体声或两路语音
	 */
	public static final int MSP_ERROR_ASE_EXCEP_NOTMONO = 11405;
	
	/**
	 * 音频内容检测异常其他
	 */
	public static final int MSP_ERROR_ASE_EXCEP_OTHERS = 11406;

    /**
     * 音频格式错误 --
     */
    public static final int MSP_ERROR_ASE_EXCEP_PAPERFMT = 11407;

    /**
     * 训练设置单词列表检测异常
     */
	 public static final int MSP_ERROR_ASE_EXCEP_ULISTWORD = 11408;
	
	/**
	 * 数据库错误码起始位置:10400。
	 */
	public static final int MSP_ERROR_DB_GENERAL = 10400;
	
	/**
	 * DB执行异常
	 */
	public static final int MSP_ERROR_DB_EXCEPTION = 10401;
	
	/**
	 * 执行SQL无结果
	 */
	public static final int MSP_ERROR_DB_NO_RESULT = 10402;

	/**
	 * 连接数据库用户错误
	 */
	public static final int MSP_ERROR_DB_INVALID_USER = 10403;
	
	/**
	 * 连接数据库密码错误
	 */
	public static final int MSP_ERROR_DB_INVALID_PWD = 10404;
	
	/**
	 * 连接数据库错误
	 */
	public static final int MSP_ERROR_DB_CONNECT = 10405;
	
	/**
	 * 非法SQL
	 */
	public static final int MSP_ERROR_DB_INVALID_SQL = 10406;
	
	/**
	 * AppId非法
	 */
	public static final int MSP_ERROR_DB_INVALID_APPID = 10407;

    /**
     * 用户UID不存在
     */
    public static final int MSP_ERROR_DB_NO_UID = 10408;
	
	/**
	 * EP错误码起始位置:10800。
	 */
	public static final int MSP_ERROR_EP_GENERAL = 10800;
	
	/**
	 * 未设定sessionName
	 */
	public static final int MSP_ERROR_EP_NO_SESSION_NAME = 10801;
	
	/**
	 * 对应session不存在或未激活
	 */
	public static final int MSP_ERROR_EP_INACTIVE = 10802;
	
	/**
	 * 请先结束现有识别流程
	 */
	public static final int MSP_ERROR_EP_INITIALIZED = 10803;
	
	
	/**
	 * 10031 is the only positive constant in this class below MSP_ERROR_GENERAL (10100), and it
	 * also drops the ERROR_ part of the naming pattern. A check such as code >= 10100, or a lookup
	 * limited to the grouped hundreds, will miss it. Elsewhere, some start-of-range markers share
	 * their value with a real code: ERROR_AISOUND_BASE and ERROR_AISOUND_UNIMPEMENTED are both
	 * 24100. Because Java rejects duplicate case labels at compile time, a switch statement cannot
	 * list those two as separate cases.
	 */
	public static final int MSP_MODEL_NEED_UPDATE = 10031; /* 模型需要更新 */

    // -----------------------other error code--------------------------------------
    /**
     * MSP返回错误，无有效的网络连接。
     */
    public static final int ERROR_NO_NETWORK = 20001;
    /**
     * MSP返回错误，网络连接超时。			
     */
    public static final int ERROR_NETWORK_TIMEOUT = 20002;
    /**
     * MSP返回错误，网络连接出错。		
     */
    public static final int ERROR_NET_EXCEPTION= 20003;
    /**
     * MSP返回错误，服务器返回结果未能识别，或者结果格式错误。	
     */
    public static final int ERROR_INVALID_RESULT = 20004;
    /**
     * MSP返回错误，没有匹配结果。		
     */
    public static final int ERROR_NO_MATCH = 20005;
    /**
     * MSP返回错误，本地录音失败。				
     */
    public static final int ERROR_AUDIO_RECORD= 20006;
    /**
     * Msc返回错误，没有检测到语音（在参数vad_timeout指定时间内没有检测到语音）
     */
    public static final int ERROR_NO_SPEECH= 20007;
    /**
     * MSP返回错误，录音超时。		
     */
    public static final int ERROR_SPEECH_TIMEOUT= 20008;
    /**
     * MSP返回错误，请输入有效文本（utf-8 编码）。				
     */
    public static final int ERROR_EMPTY_UTTERANCE = 20009;
    /**
     * MSP返回错误，文件读写失败。		
     */
    public static final int ERROR_FILE_ACCESS= 20010;
    /**
     * MSP返回错误，播放语音失败。		
     */
    public static final int ERROR_PLAY_MEDIA= 20011;
    /**
     * MSP返回错误，参数错误。	
     */
    public static final int ERROR_INVALID_PARAM = 20012;
    /**
     * MSP返回错误，文本过长。		
     */
    public static final int ERROR_TEXT_OVERFLOW = 20013;
    /**
     * MSP返回错误，非法数据。	
     */
    public static final int ERROR_INVALID_DATA = 20014;
    /**
     * MSP返回错误，登录失败。	
     */
    public static final int ERROR_LOGIN = 20015;
    /**
     * MSP返回错误，没有权限。			
     */
    public static final int ERROR_PERMISSION_DENIED = 20016;
    /**
     * MSP返回错误，操作请取消。			
     */
    public static final int ERROR_INTERRUPT = 20017;
    /**
     * MSP返回错误，SDK版本过低。			
     */
    public static final int ERROR_VERSION_LOWER = 20018;

    /**
     * 系统预装应用错误。
     */
    public static final int ERROR_SYSTEM_PREINSTALL = 20020;

    /**
     * so库加载失败。
     */
    public static final int ERROR_UNSATISFIED_LINK = 20021;

    /**
     * 未知错误。
     */
    public static final int ERROR_UNKNOWN = 20999;

    /**
     * MSP返回错误，组件未加载。		
     */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    /**
     * MSP返回错误，引擎不支持。	
     */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21002;
    /**
     * MSP返回错误，引擎初始化失败。			
     */
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    /**
     * MSP返回错误，底层引擎调用失败。			
     */
    public static final int ERROR_ENGINE_CALL_FAIL = 21004;
    /**
     * MSP返回错误，引擎正忙。			
     */
    public static final int ERROR_ENGINE_BUSY = 21005;

    /**
     * 语音唤醒错误码，不同步的资源。
     */
    public static final int ERROR_IVW_RESVER_NOMATCH = 25001;
    /**
     * 语音唤醒错误码，不支持的资源类型。
     */
    public static final int SPEECH_ERROR_IVW_INVALID_RESTYPE = 25002;
    /**
     * 语音唤醒引擎未初始化。
     */
    public static final int ERROR_IVW_ENGINE_UNINI = 25000;
    
    /**
     * IVW本地唤醒错误码,调用无效。
     */
    public static final int ERROR_IVW_INVALID_CALL = 25101;
    /**
     * IVW本地唤醒错误码，非法参数。
     */
    public static final int ERROR_IVW_INVALID_ARG = 25102;
    
    /**
     * IVW本地唤醒错误码，语音大小不正确
     */
    public static final int ERROR_IVW_TELL_SIZE = 25103;
    
    /**
     * IVW本地唤醒错误码，超出了缓存区的内存大小
     */
    public static final int ERROR_IVW_OUT_OF_MEMORY = 25104;
    /**
     * IVW本地唤醒错误码，输入语音缓存已满
     */
    public static final int ERROR_IVW_OUT_BUFFER_FULL = 25105;
    /**
     * IVW本地唤醒错误码，输入缓存已空
     */
    public static final int ERROR_IVW_OUT_BUFFER_EMPTY = 25106;
    /**
     * IVW本地唤醒错误码，资源为空
     */
    public static final int ERROR_IVW_INVALID_RESOURCE = 25107;
    /**
     * IVW本地唤醒错误码，引擎已获取到语音
     */
    public static final int ERROR_IVW_REPETITIOPN_ENTER = 25108;
    /**
     * IVW本地唤醒错误码，不支持的功能
     */
    public static final int ERROR_IVW_NOT_SUPPORT = 25109;
    /**
     * IVW本地唤醒错误码，找不到唤醒词模板
     */
    public static final int ERROR_IVW_NOT_FOUND = 25110;
    /**
     * IVW本地唤醒错误码，序列号非法
     */
    public static final int ERROR_IVW_INVALID_SN = 25111;
    /**
     * IVW本地唤醒错误码，SN数量受限
     */
    public static final int ERROR_IVW_LIMITTED = 25112;
    /**
     * IVW本地唤醒错误码，传输超时
     */
    public static final int ERROR_IVW_TIME_OUT = 25113;
    /**
     * IVW本地唤醒错误码，第一次训练成功
     */
    public static final int ERROR_IVW_ENROLL1_SUCESS = 25114;
    /**
     * IVW本地唤醒错误码，第一次训练失败
     */
    public static final int ERROR_IVW_ENROLL1_FAILED = 25115;
    /**
     * IVW本地唤醒错误码，第二次训练成功
     */
    public static final int ERROR_IVW_ENROLL2_SUCESS = 25116;
    /**
     * IVW本地唤醒错误码，第二次训练失败
     */
    public static final int ERROR_IVW_ENROLL2_FAILED = 25117;
    /**
     * IVW本地唤醒错误码，第三次训练成功
     */
    public static final int ERROR_IVW_ENROLL3_SUCESS = 25118;
    /**
     * IVW本地唤醒错误码，第三次训练失败
     */
    public static final int ERROR_IVW_ENROLL3_FAILED = 25119;
    /**
     * IVW本地唤醒错误码，语音太短
     */
    public static final int ERROR_IVW_SPEECH_TOO_SHORT = 25120;
    /**
     * IVW本地唤醒错误码，语音已结束
     */
    public static final int ERROR_IVW_SPEECH_STOP = 25121;

    /**
     * 本地引擎尚未初始化。
     */
    public static final int ERROR_LOCAL_NO_INIT = 22001;
    /**
     * 本地资源无效
     */
    public static final int ERROR_LOCAL_RESOURCE = 22002;
    /**
     * 本地引擎错误
     */
    public static final int ERROR_LOCAL_ENGINE = 22003;
    /**
     * 本地处理打断
     */
    public static final int ERROR_IVW_INTERRUPT = 22004;

    /**
     * ASR 错误码定义开始位置。
     */
    public static final int ERROR_ASR_CLIENT = 23000;
    /**
     * 本地识别错误码，非法参数。
     */
    public static final int ERROR_ASR_INVALID_PARA = 23001;
    /**
     * 本地识别错误码，非法参数值。
     */
    public static final int ERROR_ASR_INVALID_PARA_VALUE = 23002;
    /**
     * 本地识别错误码，内存不足。
     */
    public static final int ERROR_ASR_OUT_OF_MEMORY = 23003;
    /**
     * 本地识别错误码，创建句柄失败。
     */
    public static final int ERROR_ASR_CREATE_HANDLE_FAILED = 23004;
    /**
     * 本地识别错误码，初始化识别引擎失败。
     */
    public static final int ERROR_ASR_ENGINE_INIT_FAILED = 23005;
    /**
     * 本地识别错误码，上次识别未结束,可能出错或未停止。
     */
    public static final int ERROR_ASR_ENGINE_STARTED = 23006;
    /**
     * 本地识别错误码，识别引擎未初始化。
     */
    public static final int ERROR_ASR_ENGINE_UNINIT = 23007;
    /**
     * 本地识别错误码，语音超时。
     */
    public static final int ERROR_ASR_SPEECH_TIMEOUT = 23008;
    /**
     * 本地识别错误码，未识别出结果。
     */
    public static final int ERROR_ASR_NO_RECOGNIZED_RESULT = 23009;
    /**
     * 本地识别错误码，句柄无效。
     */
    public static final int ERROR_ASR_INVALID_HANDLE = 23010;
    /**
     * 本地识别错误码，读取内存录音文件错误。
     */
    public static final int ERROR_ASR_FILE_ACCESS = 23011;

    // -----------------------aitalk error code--------------------------------------
    /**
     * AITALK错误码，结果为假。
     */
    public static final int ERROR_AITALK_FALSE = 23100;
    /**
     * AITALK错误码，权限被拒绝。
     */
    public static final int ERROR_AITALK_PERMISSION_DENIED = 23101;
    /**
     * AITALK错误码，非法参数。
     */
    public static final int ERROR_AITALK_INVALID_PARA = 23102;
    /**
     * AITALK错误码，缓冲区溢出。
     */
    public static final int ERROR_AITALK_BUFFER_OVERFLOW = 23103;
    /**
     * AITALK错误码，操作失败。
     */
    public static final int ERROR_AITALK_FAILED = 23104;
    /**
     * AITALK错误码，不支持。
     */
    public static final int ERROR_AITALK_NOT_SUPPORTED = 23105;
    /**
     * AITALK错误码，内存不足。
     */
    public static final int ERROR_AITALK_OUT_OF_MEMORY = 23106;
    /**
     * AITALK错误码，资源无效。
     */
    public static final int ERROR_AITALK_INVALID_RESOURCE = 23107;
    /**
     * AITALK错误码，未找到。
     */
    public static final int ERROR_AITALK_NOT_FOUND = 23108;
    /**
     * AITALK错误码，语法无效。
     */
    public static final int ERROR_AITALK_INVALID_GRAMMAR = 23109;
    /**
     * AITALK错误码，调用无效。
     */
    public static final int ERROR_AITALK_INVALID_CALL = 23110;
    /**
     * AITALK错误码，语法错误。
     */
    public static final int ERROR_AITALK_SYNTAX_ERROR = 23111;
    /**
     * AITALK错误码，已重置。
     */
    public static final int ERROR_AITALK_RESET = 23112;
    /**
     * AITALK错误码，已结束。
     */
    public static final int ERROR_AITALK_ENDED = 23113;
    /**
     * AITALK错误码，空闲。
     */
    public static final int ERROR_AITALK_IDLE = 23114;
    /**
     * AITALK错误码，无法保存文件。
     */
    public static final int ERROR_AITALK_CANNOT_SAVE_FILE = 23115;
    /**
     * AITALK错误码，语法名称无效。
     */
    public static final int ERROR_AITALK_INVALID_GRAMMAR_NAME = 23116;
    /**
     * AITALK错误码，缓冲区为空。
     */
    public static final int ERROR_AITALK_BUFFER_EMPTY = 23117;
    /**
     * AITALK错误码，获取结果失败。
     */
    public static final int ERROR_AITALK_GET_RESULT = 23118;
    /**
     * AITALK错误码，响应超时。
     */
    public static final int ERROR_AITALK_REACT_OUT_TIME = 23119;
    /**
     * AITALK错误码，语音超时。
     */
    public static final int ERROR_AITALK_SPEECH_OUT_TIME = 23120;
    /**
     * AITALK错误码，音频被截断。
     */
    public static final int ERROR_AITALK_AUDIO_CUT = 23121;
    /**
     * AITALK错误码，音量过低。
     */
    public static final int ERROR_AITALK_AUDIO_LOWER = 23122;
    /**
     * AITALK错误码，权限不足。
     */
    public static final int ERROR_AITALK_INSUFFICIENT_PERMISSIONS = 23123;
    /**
     * AITALK错误码，结果错误。
     */
    public static final int ERROR_AITALK_RESULT_ERROR = 23124;
    /**
     * AITALK错误码，短暂停顿。
     */
    public static final int ERROR_AITALK_SHORT_PAUSE = 23125;
    /**
     * AITALK错误码，引擎繁忙。
     */
    public static final int ERROR_AITALK_BUSY = 23126;
    /**
     * AITALK错误码，语法未更新。
     */
    public static final int ERROR_AITALK_GRM_NOT_UPDATE = 23127;
    /**
     * AITALK错误码，已启动。
     */
    public static final int ERROR_AITALK_STARTED = 23128;
    /**
     * AITALK错误码，已停止。
     */
    public static final int ERROR_AITALK_STOPPED = 23129;
    /**
     * AITALK错误码，已经启动。
     */
    public static final int ERROR_AITALK_ALREADY_STARTED = 23130;
    /**
     * AITALK错误码，已经停止。
     */
    public static final int ERROR_AITALK_ALREADY_STOPPED = 23131;
    /**
     * AITALK错误码，命令过多。
     */
    public static final int ERROR_AITALK_TOO_MANY_COMMAND = 23132;
    /**
     * AITALK错误码，等待。
     */
    public static final int ERROR_AITALK_WAIT = 23133;
    /**
     * AITALK错误码，MAE正确。
     */
    public static final int ERROR_AITALK_MAE_RIGHT = 23134;
    /**
     * AITALK错误码，MAE错误。
     */
    public static final int ERROR_AITALK_MAE_WRONG = 23135;
    /**
     * AITALK错误码，语法错误。
     */
    public static final int ERROR_AITALK_GRM_ERR = 23300;

    /**
     * AIMIC 错误起始区间
     */
    public static final int ERROR_AIMIC_BASE = 27000;
    /**
     * MIC错误码，文件打开错误
     */
    public static final int ERROR_AIMIC_FILE_OPEN = 27001;
    /**
     * MIC错误码，文件访问错误
     */
    public static final int ERROR_AIMIC_FILE_ACCESS = 27002;
    /**
     * MIC错误码，解锁MutexLock错误
     */
    public static final int ERROR_AIMIC_LOCK = 27003;
    /**
     * MIC错误码，内存不足
     */
    public static final int ERROR_AIMIC_OOM = 27004;
    /**
     * MIC错误码，创建句柄错误
     */
    public static final int ERROR_AIMIC_CREATE_HANDLE = 27005;
    /**
     * MIC错误码，句柄为空
     */
    public static final int ERROR_AIMIC_NULL_HANDLE = 27006;
    /**
     * MIC错误码，取消息队列错误
     */
    public static final int ERROR_AIMIC_QUEUE = 27007;
    /**
     * MIC错误码，引擎未初始化
     */
    public static final int ERROR_AIMIC_NOT_INIT = 27008;
    /**
     * MIC错误码，字符串操作错误
     */
    public static final int ERROR_AIMIC_STR_COPY = 27009;
    /**
     * MIC错误码，非法数据
     */
    public static final int ERROR_AIMIC_INVALID_DATA = 27010;
    /**
     * MIC错误码，内存不足
     */
    public static final int ERROR_AIMIC_NOT_ENOUGH_BUF = 27011;
    /**
     * MIC错误码，参数值错误
     */
    public static final int ERROR_AIMIC_INVALID_PARA_VALUE = 27012;
    /**
     * MIC错误码，参数错误
     */
    public static final int ERROR_AIMIC_INVALID_PARA = 27013;
    /**
     * MIC错误码，引擎繁忙
     */
    public static final int ERROR_AIMIC_BUSY = 27014;
    /**
     * MIC错误码，JNI环境错误
     */
    public static final int ERROR_AIMIC_JNIENV = 27015;
    /**
     * MIC错误码，so库错误
     */
    public static final int ERROR_AIMIC_UNSATISFIED_LINK = 27016;
    /**
     * MIC错误码，无效的调用
     */
    public static final int ERROR_AIMIC_INVALID_CALL = 27017;
    /**
     * MIC错误码，消息未处理
     */
    public static final int ERROR_AIMIC_MSG_UNHANDLED = 27018;
    /**
     * MIC错误码，结果无效
     */
    public static final int ERROR_AIMIC_INVALID_RESULT = 27019;
    /**
     * MIC错误，未知错误
     */
    public static final int ERROR_AIMIC_UNKNOWN = 27099;

    // -----------------------tts error code--------------------------------------
    /**
     * 语音合成错误码，非法参数。
     */
    public static final int ERROR_TTS_INVALID_PARA = 24000;
    /**
     * 语音合成错误码，非法参数值。
     */
    public static final int ERROR_TTS_INVALID_PARA_VALUE = 24001;
    /**
     * 语音合成错误码，内存不足。
     */
    public static final int ERROR_TTS_OUT_OF_MEMORY = 24002;
    /**
     * 语音合成错误码，句柄无效。
     */
    public static final int ERROR_TTS_INVALID_HANDLE = 24003;
    /**
     * 语音合成错误码，创建句柄失败。
     */
    public static final int ERROR_TTS_CREATE_HANDLE_FAILED = 24004;
    /**
     * 语音合成错误码，资源无效。
     */
    public static final int ERROR_TTS_INVALID_RESOURCE = 24005;
    /**
     * 语音合成错误码，发音人名字无效。
     */
    public static final int ERROR_TTS_INVALID_VOICE_NAME = 24006;
    /**
     * 语音合成错误码，引擎未初始化。
     */
    public static final int ERROR_TTS_ENGINE_UNINIT = 24007;
    /**
     * 语音合成错误码，引擎初始化失败。
     */
    public static final int ERROR_TTS_ENGINE_INIT_FAILED = 24008;
    /**
     * 语音合成错误码，引擎忙。
     */
    public static final int ERROR_TTS_ENGINE_BUSY = 24009;

    // -----------------------aisound error code--------------------------------------
    /**
     * AISound错误码起始区间
     */
    public static final int ERROR_AISOUND_BASE = 24100;
    /**
     * 方法尚未实现。
     */
    public static final int ERROR_AISOUND_UNIMPEMENTED = 24100;
    /**
     * 不支持的操作。
     */
    public static final int ERROR_AISOUND_UNSUPPORTED = 24101;
    /**
     * 句柄无效。
     */
    public static final int ERROR_AISOUND_INVALID_HANDLE = 24102;
    /**
     * 无效的参数。
     */
    public static final int ERROR_AISOUND_INVALID_PARA = 24103;
    /**
     * 堆内存不足。
     */
    public static final int ERROR_AISOUND_INSUFFICIENT_HEAP = 24104;
    /**
     * 状态拒绝。
     */
    public static final int ERROR_AISOUND_STATE_REFUSE = 24105;
    /**
     * 无效的参数ID。
     */
    public static final int ERROR_AISOUND_INVALID_PARA_ID = 24106;
    /**
     * 无效的参数值。
     */
    public static final int ERROR_AISOUND_INVALID_PARA_VALUE = 24107;
    /**
     * 无效的资源文件。
     */
    public static final int ERROR_AISOUND_RESOURCE = 24108;
    /**
     * 读资源文件失败。
     */
    public static final int ERROR_AISOUND_RESOURCE_READ = 24109;
    /**
     * 读资源文件为大端字节序。
     */
    public static final int ERROR_AISOUND_LBENDIAN = 24110;
    /**
     * 资源头文件的头信息与资源文件不匹配。
     */
    public static final int ERROR_AISOUND_HEADFILE = 24111;
    /**
     * 缓冲区溢出。
     */
    public static final int ERROR_AISOUND_BUFFER_OVERFLOW = 24112;
    /**
     * CSSML文件中包含无效的ISAMPA标签。
     */
    public static final int ERROR_AISOUND_INVALID_ISAMPA = 24113;
    /**
     * 无效的CSSML文件。
     */
    public static final int ERROR_AISOUND_INVALID_CSSML = 24114;
}
