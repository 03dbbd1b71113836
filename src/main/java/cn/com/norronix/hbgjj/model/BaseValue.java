/*
 * Holds code/name/tag entries for picker wheels and the fixed option lists they are drawn from,
 * grouped into two static holder classes. Callers pass one of these lists to get or getIndex to
 * turn a stored code into its entry or its position, and the picker shows each entry through
 * getPickerViewText. getBankByCode and getRepaymentEarlyIndex are the same lookups bound to one
 * fixed list each. Entries are Parcelable, including an optional nested child, so they can travel
 * inside Intents or Bundles. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package cn.com.norronix.hbgjj.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IPickerViewData so instances can be handed straight to the pickerview library.
 * Implements Parcelable so an entry, and any child chain below it, can be written to and rebuilt
 * from a Parcel.
 */
public class BaseValue implements IPickerViewData, Parcelable {

    /**
     * Key that lookups match on with String.equals. It is case-sensitive and exact, so "01" and
     * "1" are different keys.
     */
    public String code;
    /**
     * Text shown to the user; getPickerViewText returns it unchanged.
     */
    public String name;
    /**
     * Extra value that only some lists set. The two-argument constructor leaves it null.
     */
    public String tag;

    /**
     * Optional nested entry. In this class it is only read and written by the Parcel code, and it
     * is null unless a caller assigns it.
     */
    public BaseValue child;

    public BaseValue(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public BaseValue(String code, String name, String tag) {
        this.code = code;
        this.name = name;
        this.tag = tag;
    }

    /**
     * The picker calls this to get the label for each row, so two entries with the same name show
     * identically even when their codes differ.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Linear scan that returns the first entry whose code equals the argument, so with duplicate
     * codes the earlier entry always wins. It calls equals on each element's code, so an element
     * with a null code throws NullPointerException. A null argument never matches and falls
     * through to the fallback.
     */
    public static BaseValue get(List<BaseValue> list, String code) {
        for (BaseValue base : list) {
            if (base.code.equals(code)) {
                return base;
            }
        }

        // On a miss it returns a fresh placeholder with code "9999", which is not an element of
        // the list. Callers therefore get a non-null result and cannot tell a miss by reference;
        // they can only check the code.
        return new BaseValue("9999", "未知类型");
    }

    /**
     * Returns the zero-based position of the first matching code, for preselecting a picker row.
     * For example, getIndex(REPAYMENT_WAY, "02") finds "01" at position 0 and "02" at position 1,
     * so it returns 1.
     */
    public static int getIndex(List<BaseValue> list, String code) {
        int i = 0;
        for (BaseValue base : list) {
            if (base.code.equals(code)) {
                return i;
            }
            i++;
        }

        // A miss also returns 0, the same result as a match on the first element.
        // getIndex(REPAYMENT_WAY, "77") and getIndex(REPAYMENT_WAY, "01") both give 0.
        return 0;
    }

    // 根据编码获取银行
    public static BaseValue getBankByCode(String code) {
        // TextUtils.isEmpty treats both null and "" as empty, so either input returns null rather
        // than a placeholder.
        if (TextUtils.isEmpty(code))
            return null;
        // Searches ALL_BANK, not BANK, so codes that appear only in the longer list still resolve.
        // The comparison is code.equals(value.code), which tolerates a null code on an element.
        for (BaseValue value : LoanHolder.ALL_BANK) {
            if (code.equals(value.code))
                return value;
        }

        // An unmatched non-empty code gets a new entry whose code and tag are empty strings. This
        // differs from get, whose fallback carries code "9999".
        return new BaseValue("", "未知", "");

    }

    /**
     * Same scan as getIndex but fixed to REPAYMENT_EARLY. For example, "805" is passed over at
     * indices 0 and 1 and returns 2.
     */
    public static int getRepaymentEarlyIndex(String code) {
        int i = 0;
        for (BaseValue base : LoanHolder.REPAYMENT_EARLY) {
            if (base.code.equals(code)) {
                return i;
            }
            i++;
        }
        // After a miss, i has been incremented once per element, so the result equals the list
        // size (3 here) rather than 0. It is not a valid index into REPAYMENT_EARLY.
        return i;
    }

    /**
     * Each field below is a final reference to an anonymous ArrayList subclass filled in its
     * instance initializer. The reference cannot be reassigned, but the list can still be changed
     * by add or remove, and every caller shares that same instance.
     */
    public static class LoanHolder {

        /**
         * Three entries, codes "1" to "3", with no tag.
         */
        public static final List<BaseValue> HOUSE_TYPE = new ArrayList<BaseValue>() {{
            add(new BaseValue("1", "本市商品房(已取得不动产权证书)"));
            add(new BaseValue("2", "本市商品房(未取得不动产权证书)"));
            add(new BaseValue("3", "本市二手房"));
        }};

        /**
         * These three entries repeat the first three of ALL_BANK with the same code, name and tag,
         * but they are separate objects. An entry taken from here is equal to its ALL_BANK
         * counterpart only by field comparison, not by reference.
         */
        public static final List<BaseValue> BANK = new ArrayList<BaseValue>() {{
            add(new BaseValue("105", "中国建设银行", "1"));
            add(new BaseValue("104", "中国银行", "3"));
            add(new BaseValue("301", "交通银行", "5"));
        }};

        /**
         * Superset of BANK and the list getBankByCode searches. The three extra entries all carry
         * tag "-1", while the shared ones carry "1", "3" and "5".
         */
        public static final List<BaseValue> ALL_BANK = new ArrayList<BaseValue>() {{
            add(new BaseValue("105", "中国建设银行", "1"));
            add(new BaseValue("104", "中国银行", "3"));
            add(new BaseValue("301", "交通银行", "5"));
            add(new BaseValue("313", "河北银行", "-1"));
            add(new BaseValue("303", "中国光大银行", "-1"));
            add(new BaseValue("305", "中国民生银行", "-1"));
        }};

        /**
         * Eleven entries with consecutive codes "37" to "47", in the same order, so an index
         * equals the code minus 37.
         */
        public static final List<BaseValue> AREA = new ArrayList<BaseValue>() {{
            add(new BaseValue("37", "石家庄市"));
            add(new BaseValue("38", "唐山市"));
            add(new BaseValue("39", "秦皇岛市"));
            add(new BaseValue("40", "邯郸市"));
            add(new BaseValue("41", "邢台市"));
            add(new BaseValue("42", "保定市"));
            add(new BaseValue("43", "张家口市"));
            add(new BaseValue("44", "承德市"));
            add(new BaseValue("45", "沧州市"));
            add(new BaseValue("46", "廊坊市"));
            add(new BaseValue("47", "衡水市"));
        }};


        /**
         * Codes rise but are not contiguous. Codes "80" and "81" share the same name, so a picker
         * built from this list shows two identical rows, while get still tells them apart by code.
         */
        public static final List<BaseValue> LOAN_STATUS = new ArrayList<BaseValue>() {{
            add(new BaseValue("5", "暂存"));
            add(new BaseValue("10", "申请"));
            add(new BaseValue("20", "受理"));
            add(new BaseValue("30", "审批中"));
            add(new BaseValue("38", "贷款终审通过"));
            add(new BaseValue("50", "放款确认"));
            add(new BaseValue("60", "还款"));
            add(new BaseValue("72", "逾期"));
            add(new BaseValue("80", "还清"));
            add(new BaseValue("81", "还清"));
            add(new BaseValue("90", "否定"));
            add(new BaseValue("91", "核销"));
            add(new BaseValue("99", "其他"));
        }};

        /**
         * Built by loop rather than literals, giving 30 entries in order.
         */
        public static final List<BaseValue> LOAN_YEAR = new ArrayList<BaseValue>() {
            {
                for (int i = 1; i <= 30; i++) {
                    // The code is the number of years and the name adds the year count times 12.
                    // For example, i = 5 gives code "5" and name "5年（60期）", and i = 30 gives
                    // "30年（360期）". Index is always code minus 1.
                    add(new BaseValue(String.valueOf(i), i + "年（" + i * 12 + "期）"));
                }
            }
        };

        /**
         * Six entries; codes "01" to "05" and "99" are zero-padded strings, so lookups must pass
         * "01", not "1".
         */
        public static final List<BaseValue> REPAYMENT_WAY = new ArrayList<BaseValue>() {{
            add(new BaseValue("01", "等额本息"));
            add(new BaseValue("02", "等额本金"));
            add(new BaseValue("03", "一次还本付息"));
            add(new BaseValue("04", "自由还款方式"));
            add(new BaseValue("05", "等本等息"));
            add(new BaseValue("99", "其他"));
        }};

        /**
         * Twelve entries. Codes run "01" to "10", then "71" and "99"; as with other lists,
         * matching is by exact string.
         */
        public static final List<BaseValue> TYPE = new ArrayList<BaseValue>() {{
            add(new BaseValue("01", "贷款发放"));
            add(new BaseValue("02", "正常还款"));
            add(new BaseValue("03", "提前还款"));
            add(new BaseValue("04", "逾期还款"));
            add(new BaseValue("05", "冲还贷-正常还款"));
            add(new BaseValue("06", "结清"));
            add(new BaseValue("07", "贷款展期"));
            add(new BaseValue("08", "贷款缩期"));
            add(new BaseValue("09", "核销"));
            add(new BaseValue("10", "结转逾期"));
            add(new BaseValue("71", "扣收逾期贷款"));
            add(new BaseValue("99", "其他"));
        }};

        /**
         * The only list with a dedicated index helper, getRepaymentEarlyIndex, which returns 3 on
         * a miss rather than 0.
         */
        public static final List<BaseValue> REPAYMENT_EARLY = new ArrayList<BaseValue>() {{
            add(new BaseValue("817", "提前还清"));
            add(new BaseValue("804", "减少月供"));
            add(new BaseValue("805", "缩短期限"));
        }};

        /**
         * Code equals name for the first two entries. The last has an empty code, so
         * get(ACCOUNT_CHANGE_REASON, "") returns that entry, while getBankByCode-style empty
         * checks would treat the same code as absent.
         */
        public static final List<BaseValue> ACCOUNT_CHANGE_REASON = new ArrayList<BaseValue>() {{
            add(new BaseValue("卡丢失或冻结", "卡丢失或冻结"));
            add(new BaseValue("存折变卡", "存折变卡"));
            add(new BaseValue("", "其他"));
        }};

        /**
         * Five entries with codes "1" to "5".
         */
        public static final List<BaseValue> EXTRACT_TQYY = new ArrayList<BaseValue>() {{
            add(new BaseValue("1", "翻建、建造自住住房"));
            add(new BaseValue("2", "大修住房"));
            add(new BaseValue("3", "享受低保"));
            add(new BaseValue("4", "丧失劳动能力"));
            add(new BaseValue("5", "出国出境定居"));
        }};

    }

    public static class ProfileHolder {
        /**
         * Insertion order is not code order: "40" comes before "30". Positions follow the list, so
         * getIndex(MARITAL, "30") returns 3 and getIndex(MARITAL, "40") returns 2.
         */
        public static final List<BaseValue> MARITAL = new ArrayList<BaseValue>() {{
            add(new BaseValue("10", "未婚"));
            add(new BaseValue("20", "已婚"));
            add(new BaseValue("40", "离婚"));
            add(new BaseValue("30", "丧偶"));
            add(new BaseValue("90", "其他"));
        }};

        /**
         * Twelve entries with sparse two-digit codes; the position of an entry cannot be derived
         * from its code.
         */
        public static final List<BaseValue> JOB = new ArrayList<BaseValue>() {{
            add(new BaseValue("11", "国家公务员"));
            add(new BaseValue("13", "专业技术人员"));
            add(new BaseValue("17", "职员"));
            add(new BaseValue("21", "企业管理人员"));
            add(new BaseValue("24", "工人"));
            add(new BaseValue("27", "农民"));
            add(new BaseValue("37", "现役军人"));
            add(new BaseValue("51", "自由职业者"));
            add(new BaseValue("54", "个体经营者"));
            add(new BaseValue("70", "无业人员"));
            add(new BaseValue("80", "退(离)休人员"));
            add(new BaseValue("90", "其他"));
        }};

        /**
         * Code "090" appears twice, at index 10 and at the last index. get and getIndex always
         * resolve "090" to index 10, so the last entry can only be reached by position.
         */
        public static final List<BaseValue> JOB_TITLE = new ArrayList<BaseValue>() {{
            add(new BaseValue("001", "初级职称"));
            add(new BaseValue("002", "中级职称"));
            add(new BaseValue("003", "高级职称"));
            add(new BaseValue("004", "公务员"));
            add(new BaseValue("990", "自由职业者"));
            add(new BaseValue("010", "高等学校教师"));
            add(new BaseValue("020", "中等专业学校教师"));
            add(new BaseValue("030", "技工学校教师"));
            add(new BaseValue("050", "中学教师"));
            add(new BaseValue("080", "工程技术人员"));
            add(new BaseValue("090", "农业技术人员(农艺)"));
            add(new BaseValue("120", "经济专业人员"));
            add(new BaseValue("130", "会计专业人员"));
            add(new BaseValue("220", "播音员"));
            add(new BaseValue("230", "卫生技术人员(医师)"));
            add(new BaseValue("250", "卫生技术人员(护理)"));
            add(new BaseValue("260", "卫生技术人员(技师)"));
            add(new BaseValue("280", "艺术人员(演员)"));
            add(new BaseValue("370", "体育教练"));
            add(new BaseValue("390", "律师"));
            add(new BaseValue("400", "公证员"));
            add(new BaseValue("410", "小学教师"));
            add(new BaseValue("420", "船舶技术人员(驾驶)"));
            add(new BaseValue("460", "飞行技术人员(驾驶)"));
            add(new BaseValue("610", "自然科学研究人员"));
            add(new BaseValue("620", "社会科学研究人员"));
            add(new BaseValue("640", "图书、资料专业人员"));
            add(new BaseValue("670", "群众文化专业人员"));
            add(new BaseValue("680", "审计专业人员"));
            add(new BaseValue("090", "其他"));
        }};

        /**
         * Four-character codes mixing digits and letters, listed out of code order (the "083Q" to
         * "504R" group follows "453A"). Lookups are a linear scan over all entries.
         */
        public static final List<BaseValue> JOB_LEVEL = new ArrayList<BaseValue>() {{
            add(new BaseValue("0001", "职员"));
            add(new BaseValue("0002", "科级"));
            add(new BaseValue("0003", "处级及以上"));
            add(new BaseValue("001A", "书记"));
            add(new BaseValue("001B", "副书记"));
            add(new BaseValue("002A", "委员"));
            add(new BaseValue("002K", "常务委员"));
            add(new BaseValue("002P", "候补委员"));
            add(new BaseValue("002S", "主任委员"));
            add(new BaseValue("002T", "副主任委员"));
            add(new BaseValue("004A", "主任"));
            add(new BaseValue("004B", "副主任"));
            add(new BaseValue("005A", "顾问"));
            add(new BaseValue("010A", "巡视员"));
            add(new BaseValue("011A", "调研员"));
            add(new BaseValue("012A", "督导员"));
            add(new BaseValue("014A", "监察员"));
            add(new BaseValue("015A", "纪检员"));
            add(new BaseValue("016A", "审纪员"));
            add(new BaseValue("017A", "组织员"));
            add(new BaseValue("102A", "秘书长"));
            add(new BaseValue("102B", "副秘书长"));
            add(new BaseValue("104A", "秘书"));
            add(new BaseValue("105A", "检察长"));
            add(new BaseValue("105B", "副检察长"));
            add(new BaseValue("106A", "检察员"));
            add(new BaseValue("107A", "审判长"));
            add(new BaseValue("107B", "副审判长"));
            add(new BaseValue("108A", "审判员"));
            add(new BaseValue("109A", "庭长"));
            add(new BaseValue("109B", "副庭长"));
            add(new BaseValue("201A", "主席"));
            add(new BaseValue("201B", "副主席"));
            add(new BaseValue("211A", "部长"));
            add(new BaseValue("211B", "副部长"));
            add(new BaseValue("211J", "部长助理"));
            add(new BaseValue("212A", "审计长"));
            add(new BaseValue("215A", "关长"));
            add(new BaseValue("215B", "副关长"));
            add(new BaseValue("216A", "局长"));
            add(new BaseValue("216B", "副局长"));
            add(new BaseValue("217A", "厅长"));
            add(new BaseValue("217B", "副厅长"));
            add(new BaseValue("219A", "处长"));
            add(new BaseValue("219B", "副处长"));
            add(new BaseValue("220A", "科长"));
            add(new BaseValue("220B", "副科长"));
            add(new BaseValue("221S", "主任科员"));
            add(new BaseValue("221T", "副主任科员"));
            add(new BaseValue("221A", "科员"));
            add(new BaseValue("222A", "股长"));
            add(new BaseValue("222B", "副股长"));
            add(new BaseValue("224A", "办事员"));
            add(new BaseValue("252A", "市长"));
            add(new BaseValue("252B", "副市长"));
            add(new BaseValue("255A", "区长"));
            add(new BaseValue("255B", "副区长"));
            add(new BaseValue("258A", "县长"));
            add(new BaseValue("258B", "副县长"));
            add(new BaseValue("260A", "镇长"));
            add(new BaseValue("260B", "副镇长"));
            add(new BaseValue("261A", "乡长"));
            add(new BaseValue("261B", "副乡长"));
            add(new BaseValue("262A", "村长"));
            add(new BaseValue("401A", "组长"));
            add(new BaseValue("401B", "副组长"));
            add(new BaseValue("402A", "行长"));
            add(new BaseValue("402B", "副行长"));
            add(new BaseValue("404A", "台长"));
            add(new BaseValue("404B", "副台长"));
            add(new BaseValue("405A", "理事长"));
            add(new BaseValue("405B", "副理事长"));
            add(new BaseValue("406A", "理事"));
            add(new BaseValue("408A", "监事"));
            add(new BaseValue("410A", "会长"));
            add(new BaseValue("410B", "副会长"));
            add(new BaseValue("412A", "干事"));
            add(new BaseValue("414A", "社长"));
            add(new BaseValue("414B", "副社长"));
            add(new BaseValue("415A", "馆长"));
            add(new BaseValue("415B", "副馆长"));
            add(new BaseValue("416A", "所长"));
            add(new BaseValue("416B", "副所长"));
            add(new BaseValue("417A", "院长"));
            add(new BaseValue("417B", "副院长"));
            add(new BaseValue("418A", "校长"));
            add(new BaseValue("418B", "副校长"));
            add(new BaseValue("419A", "教务长"));
            add(new BaseValue("419B", "副教务长"));
            add(new BaseValue("420A", "总务长"));
            add(new BaseValue("420B", "副总务长"));
            add(new BaseValue("425A", "护士长"));
            add(new BaseValue("426A", "园长"));
            add(new BaseValue("426B", "副园长"));
            add(new BaseValue("431A", "董事长"));
            add(new BaseValue("431B", "副董事长"));
            add(new BaseValue("432K", "常务董事"));
            add(new BaseValue("432A", "董事"));
            add(new BaseValue("434Q", "总经理"));
            add(new BaseValue("434R", "副总经理"));
            add(new BaseValue("436A", "经理"));
            add(new BaseValue("436B", "副经理"));
            add(new BaseValue("437A", "分局长"));
            add(new BaseValue("437B", "副分局长"));
            add(new BaseValue("438A", "站长"));
            add(new BaseValue("438B", "副站长"));
            add(new BaseValue("439A", "厂长"));
            add(new BaseValue("439B", "副厂长"));
            add(new BaseValue("440A", "场长"));
            add(new BaseValue("440B", "副场长"));
            add(new BaseValue("441A", "矿长"));
            add(new BaseValue("441B", "副矿长"));
            add(new BaseValue("451Q", "总指挥"));
            add(new BaseValue("451R", "副总指挥"));
            add(new BaseValue("451A", "指挥"));
            add(new BaseValue("451B", "副指挥"));
            add(new BaseValue("452Q", "总调度长"));
            add(new BaseValue("452R", "副总调度长"));
            add(new BaseValue("452A", "调度长"));
            add(new BaseValue("452B", "副调度长"));
            add(new BaseValue("453A", "调度"));
            add(new BaseValue("083Q", "总工程师"));
            add(new BaseValue("083R", "副总工程师"));
            add(new BaseValue("083S", "主任工程师"));
            add(new BaseValue("093Q", "总农艺师"));
            add(new BaseValue("093R", "副总农艺师"));
            add(new BaseValue("103Q", "总兽医师"));
            add(new BaseValue("103R", "副总兽医师"));
            add(new BaseValue("113Q", "总兽牧师"));
            add(new BaseValue("113R", "副总兽牧师"));
            add(new BaseValue("123Q", "总经济师"));
            add(new BaseValue("123R", "副总经济师"));
            add(new BaseValue("133Q", "总会计师"));
            add(new BaseValue("133R", "副总会计师"));
            add(new BaseValue("143Q", "总统计师"));
            add(new BaseValue("143R", "副总统计师"));
            add(new BaseValue("153Q", "总编辑"));
            add(new BaseValue("153R", "副总编辑"));
            add(new BaseValue("244Q", "总医药师"));
            add(new BaseValue("244R", "副总医药师"));
            add(new BaseValue("373Q", "总教练"));
            add(new BaseValue("501Q", "总设计师"));
            add(new BaseValue("501R", "副总设计师"));
            add(new BaseValue("502Q", "总工艺师"));
            add(new BaseValue("502R", "副总工艺师"));
            add(new BaseValue("503Q", "总地质师"));
            add(new BaseValue("503R", "副总地质师"));
            add(new BaseValue("504Q", "总农经师"));
            add(new BaseValue("504R", "副总农经师"));
        }};

        /**
         * 学历（10‐研究生教育;20‐大学本科教育;30‐大学专科教育;40‐中等职业教育;60‐普通高级中学教育;70‐初级中学教育;80‐小学教育;90‐其他）
         */
        public static final List<BaseValue> EDUCATION = new ArrayList<BaseValue>() {{
            add(new BaseValue("10", "研究生教育"));
            add(new BaseValue("20", "大学本科教育"));
            add(new BaseValue("30", "大学专科教育"));
            add(new BaseValue("40", "中等职业教育"));
            add(new BaseValue("60", "普通高级中学教育"));
            add(new BaseValue("70", "初级中学教育"));
            add(new BaseValue("80", "小学教育"));
            add(new BaseValue("90", "其他"));
        }};
    }


    /**
     * Writes the fields in the fixed order code, name, tag, child. Strings may be null. child is
     * written with writeParcelable, which records a null marker when absent and otherwise recurses
     * into the child's own writeToParcel, so a chain of children is written depth-first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeParcelable(this.child, flags);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Swapping any two reads would put values
     * into the wrong fields, or misread the child block, without any error. This constructor is
     * reached only through CREATOR.
     */
    protected BaseValue(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.tag = in.readString();
        // Passes this class's loader so readParcelable can find BaseValue's CREATOR when
        // rebuilding the child. A null child marker yields null.
        this.child = in.readParcelable(BaseValue.class.getClassLoader());
    }

    /**
     * Returns 0 because the parcel holds only strings and nested BaseValue data, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires a public static CREATOR field, which the platform uses to
     * rebuild instances and arrays from a Parcel. The readParcelable call above also relies on it
     * for children.
     */
    public static final Creator<BaseValue> CREATOR = new Creator<BaseValue>() {
        @Override
        public BaseValue createFromParcel(Parcel source) {
            return new BaseValue(source);
        }

        @Override
        public BaseValue[] newArray(int size) {
            return new BaseValue[size];
        }
    };
}
