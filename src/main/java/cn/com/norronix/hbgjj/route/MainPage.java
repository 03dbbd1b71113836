/*
 * Route path constants for the app's ARouter pages, grouped by module into the nested interfaces
 * PPublic, PUser and PService. Each group defines a PATH_PREFIX and builds most of its paths by
 * appending a segment to it, so PPublic.PATH_LOGIN is "/public/login" and
 * PService.PATH_EXTRACT_RENT_HOUSE is "/service/extract/rentHouse". The pieces are string literals
 * joined with +, so every path is a compile-time constant and is inlined into callers; callers
 * must be recompiled after a change. The first segment also controls access: LoginedInterceptor
 * lets a signed-out user reach only paths that start with PPublic.PATH_PREFIX plus "/", so moving
 * a page to another group changes whether it needs a login. PUser.PATH_ACCOUNT does not follow the
 * prefix pattern: it is the literal "/service/query/account", so it begins with the service
 * segment rather than "/user".
 */
package cn.com.norronix.hbgjj.route;

/**
 * MainPage is only a container for constants: it has no instance state or methods, and the shown
 * callers read its values statically, as in MainPage.PPublic.PATH_LOGIN. Fields declared in the
 * nested interfaces are implicitly public, static and final, and member interfaces are implicitly
 * static, so no MainPage instance is needed to reach any of them.
 */
public class MainPage {

    public static final String APP_URI_PREFIX = "ep-hbgjj:/";

    /**
     * 公共模块
     */
    public interface PPublic {

        /**
         * 公共模块路径前缀
         */
        String PATH_PREFIX = "/public";

        /**
         * 登录页面
         */
        String PATH_LOGIN = PATH_PREFIX + "/login";

        /**
         * 重置密码页面
         */
        String PATH_RESET_PASSWORD = PATH_PREFIX + "/resetPassword";

        /**
         * 更新密码页面
         */
        String PATH_UPDATE_PASSWORD = PATH_PREFIX + "/updatePsw";

        /**
         * 新闻列表页
         */
        String PATH_NEWS = PATH_PREFIX + "/news";

        /**
         * tab页面
         */
        String PATH_NEWS_TAB = PATH_PREFIX + "/new";

        /**
         * WebView 显示页面
         */
        String PATH_WEB = PATH_PREFIX + "/web";

        /**
         * 联系我们
         */
        String PATH_ABOUT_US = PATH_PREFIX + "/aboutUs";

        /**
         * 公积金贷款计算器
         */
        String PATH_LOAN_CALCULATED = PATH_PREFIX + "/loanCalculated";

        /**
         * 利率查询
         */
        String PATH_INTEREST_QUERY = PATH_PREFIX + "/interestQuery";

        /**
         * 可贷住公积金贷款
         */
        String PATH_LOAN_BUILDING = PATH_PREFIX + "/loanBuilding";

        /**
         * 可贷住公积金贷款详情页
         */
        String PATH_LOAN_BUILDING_DETAIL = PATH_PREFIX + "/loanBuildingDetail";

        /**
         * 常见问题
         */
        String PATH_COMMON_QUEST = PATH_PREFIX + "/commonQuest";

        /**
         * 设置
         */
        String PATH_SET = PATH_PREFIX + "/set";

        /**
         * 系统引导首页
         */
        String PATH_MAIN_NAVIGATION = PATH_PREFIX + "/navigation";

        /**
         * 引导页
         */
        String PATH_APP_ENTRY = PATH_PREFIX + "/appEntry";

        /**
         * 服务大厅
         */
        String PATH_SERVICE_HALL = PATH_PREFIX + "/serviceHall";

        /**
         * 办事指南
         */
        String PATH_SERVICE = PATH_PREFIX + "/service";

        /**
         * 网点
         */
        String PATH_SERVICE_BANK = PATH_PREFIX + "/serviceBank";

        /**
         * 操作结果
         */
        String PATH_OPERAT_RESULT = PATH_PREFIX + "/operatResult";

        /**
         *提额过滤起始时间
         */
        String PATH_FILTER_DATE = PATH_PREFIX + "/filterDate";

        /**
         * 意见反馈
         */
        String PATH_FEEDBACK = PATH_PREFIX + "/feedback";

        /**
         * 意见反馈详情页面
         */
        String PATH_FEEDBACK_DETAIL = PATH_PREFIX + "/feedbackDetail";

        /**
         * 添加意见反馈页面
         */
        String PATH_ADD_FEEDBACK = PATH_PREFIX + "/addFeedback";


        /**
         * 搜索页面
         */
        String PATH_SEARCH = PATH_PREFIX + "/search";

         /**
          * 调用外部程序页面
          */
        String PATH_EXTERNAL_PROGRAM = PATH_PREFIX + "/externalProgram";
        
        /**
         * 公告详情
         */
        String PATH_NOTICE_DETAIL = PATH_PREFIX + "/notice/detail";
        
        /**
         * 文件预览
         */
        String PATH_FILE_PREVIEW = PATH_PREFIX + "/file/preview";
    }

    /**
     * 我的模块
     */
    public interface PUser {

        /**
         * 我的 模块路径前缀
         */
        String PATH_PREFIX = "/user";

        /**
         * 账户信息页面
         */
        String PATH_ACCOUNT = "/service/query/account";

        /**
         * 基本信息
         */
        String PATH_PROFILE = PATH_PREFIX + "/profile";

        /**
         * 消息列表页
         */
        String PATH_MESSAGE = PATH_PREFIX + "/message";
        
        /**
         * 个人信息及明细
         */
        String PATH_ACCOUNT_DETAIL = PATH_PREFIX + "/accountDetail";
    }

    /**
     * 服务模块
     */
    public interface PService {
        /**
         * 服务模块路径前缀
         */
        String PATH_PREFIX = "/service";

        /**
         * 贷款办事
         */
        String PATH_LOAN_DETAIL = PATH_PREFIX + "/loanDetail";
        
        /**
         * 贷款处理(还款)
         */
        String PATH_LOAN_HANDLE = PATH_PREFIX + "/loanHandle";

        /**
         * 贷款记录
         */
        String PATH_LOAN_HISTORY = PATH_PREFIX + "/loanHistory";

        /**
         * 贷款进度查询
         */
        String PATH_LOAN_PROCESS = PATH_PREFIX + "/query/loanProgress";

        /**
         * 贷款查询
         */
        String PATH_LOAN_QUERY = PATH_PREFIX + "/loanQuery";

        /**
         * 提取公积金
         * <p>业务：租房
         */
        String PATH_EXTRACT_RENT_HOUSE = PATH_PREFIX + "/extract/rentHouse";

        /**
         * 提取公积金
         * <p>业务：购房
         */
        String PATH_EXTRACT_BUY_HOUSE = PATH_PREFIX + "/extract/buyHouse";

        /**
         * 提取公积金
         * <p>业务：提取离退休人员公积金
         */
        String PATH_EXTRACT_RETIREMENT = PATH_PREFIX + "/extract/retirement";

        /**
         * 提取公积金
         * <p>业务：购买商业住房或装修，建造，翻建，大修自住住房或支付物业费
         */
        String PATH_EXTRACT_PROPERTY = PATH_PREFIX + "/extract/property";
        /**
         * 提取公积金
         * <p>业务：支付房地产抵押贷款融资费用
         */
        String PATH_EXTRACT_MORTGAGE = PATH_PREFIX + "/extract/mortgage";

        /**
         * 提取公积金
         * <p>业务：其他
         */
        String PATH_EXTRACT_OTHER = PATH_PREFIX + "/extract/other";

        /**
         * 提取公积至银行
         * <p>业务：其他
         */
        String PATH_EXTRACT_RESIGNATION = PATH_PREFIX + "/extract/resignation";
        
        /**
         * 公积金批量扣收签约
         * <p>param1 String mInfoGuid 当前公司的guid
         * <p>param2 JSONArray mDataSource 缴存人信息集合(@see Employe)
         */
        String PATH_DEDUCTION_SIGNING = PATH_PREFIX + "/deduction/signing";
        
        /**
         * 公积还贷(提前还款)
         */
        String PATH_REPAYMENT_EARLY = PATH_PREFIX + "/repayment/early";
        
        /**
         * 公积还贷变更账号(换卡)
         */
        String PATH_REPAYMENT_CHANGE_ACCOUNT = PATH_PREFIX + "/repayment/changeAccount";
        
        /**
         * 回单打印到银行
         */
        String PATH_RECEIPT_BANK = PATH_PREFIX + "/receipt/bank";
        
        /**
         * 打印文件
         */
        String PATH_FILE_PRINT = PATH_PREFIX + "/print/file";
        
        /**
         * 贷后业务查看还款计划
         */
        String PATH_REPAY_PLAN = PATH_PREFIX + "/repay/plan";
    }

}
