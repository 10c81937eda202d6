package cn.melmeto.stub;

import java.util.Set;

/**
 * The route table of the stand-in backend: "Endpoint OP Resource options". Ops: LIST (paged), ALL (whole
 * list), PRE (one record by key, an empty form for "0"), SPRE/SSET (the settings record of the store or
 * user), ADD, MOD, DEL (i_act i_hidden_0/1/2), ORDER (up/down), TOGGLE (flip fld, answer i_value), STEP
 * (order state Act{from}To{to}), REF (reference lists only).
 * Options: u = kept per user (default: per store), a = across scopes filtered by par, open = no login
 * needed, key=param[>field], par=param[>field] (param @ = the logged-in user), tab=param>field:v1,v2
 * (counters &lt;cnt&gt;_v_num, *v = the "all" value; field _vis = 1 shown / 2 hidden), cnt=, out=, fld=,
 * ref=replyKey:dataList, def=field:value;.. (defaults of new records), set=field:value;.. (set on write),
 * where=field:value;.. (fixed list filter, * = not empty),
 * id=field (ADD stores the posted id there), sn (ADD makes i_sn), up (MOD creates a missing record).
 * Endpoints that need more are special handlers in {@link Auth} and {@link Shop}; the decorators that
 * derive the fields screens read (labels, counts, joins) are in {@link Views}.
 */
final class Routes {
    private Routes() {}

    /** Resources listed in their own up/down order instead of newest first. */
    static final Set<String> ORDERED = Set.of("Ad", "ProductSort", "ServiceSort", "WxBlock", "WxBlockPic", "Service");

    static final String[] TABLE = {
        // activities and sign-ups (sign-ups come from the mini-program); Add/Mod/Del are the names the screens' missing classes would use
        "ListActive LIST Active tab=i_sort>i_status:1,2,3,4 def=i_status:1;i_hits:0",
        "ListActiveActPre PRE Active",
        "ListActiveAdd ADD Active", "ListActiveMod MOD Active", "ListActiveDel DEL Active",
        "ListActiveApply LIST ActiveApply par=id>i_active tab=i_sort>i_status:1,2",
        "ListActiveApplyMod MOD ActiveApply key=i_sn", "ListActiveApplyView PRE ActiveApply key=i_sn",
        "ListActiveApplyDel DEL ActiveApply key=i_sn",
        // ads
        "ListAd LIST Ad tab=i_sort>_vis:1,2",
        "ListAdActPre PRE Ad ref=i_link:links,i_field_list:fields",
        "ListAdsAdd ADD Ad", "ListAdsMod MOD Ad", "ListAdsDel DEL Ad", "ListAdsOrder ORDER Ad",
        // distribution: the store's settings and agent groups
        "AgentSetGroupAdd ADD AgentGroup def=i_open:1;i_auto:0;i_auto_reg:0;i_auto_buy:0;i_money:0;i_money_buy:0;i_per_1:0;i_per_2:0;i_per_3:0",
        "AgentSetGroupList ALL AgentGroup",
        "AgentSetGroupMoney MOD AgentGroup", "AgentSetGroupName MOD AgentGroup", "AgentSetGroupPer MOD AgentGroup",
        "AgentSetGroupOpen TOGGLE AgentGroup fld=i_open", "AgentSetGroupPre PRE AgentGroup",
        "AgentSetIntr SSET AgentSet", "AgentSetMoneyOut SSET AgentSet", "AgentSetOpen SSET AgentSet", "AgentSetOpenFuns SSET AgentSet",
        "AgentSetPre SPRE AgentSet def=i_agent_show:0;i_agent_open_pay:0;i_agent_open_funs:0;i_agent_money_out_min:10;i_agent_money_out_max:5000;i_agent_money_out_pass:0;i_agent_intr:;i_agent_money_out_intr:",
        // distribution: the agent's own side (income and withdrawals are kept with the store, i_user = the agent)
        "AgentMoneyGet LIST AgentIncome a par=@>i_user tab=i_status>i_status:1,2,3",
        "AgentMember LIST Member a par=@>i_parent tab=i_sort>i_level:*0,1,2,3",
        "AgentMoneyOut LIST AgentWithdraw a par=@>i_user tab=i_sort>_utab:1,2,3",
        "AgentMoneyBankAdd ADD AgentBank u", "AgentMoneyBankMod MOD AgentBank u", "AgentMoneyBankDel DEL AgentBank u",
        "AgentMoneyBankList ALL AgentBank u ref=i_list_bank:banks",
        "AgentMoneyBankTrueCheck SPRE AgentRealName u def=i_status:0",
        "AgentApplyCity ADD AgentApply u set=i_status:0",
        // distribution: the store's view of its agents
        "StoreAgentMember LIST Member tab=i_sort>_atab:1,2,3,100 where=_atab:*",
        "StoreAgentMemberPre LIST Member par=id>i_parent tab=i_sort>i_level:1,2,3",
        "StoreAgentMemberMoney LIST AgentIncome par=id>i_user tab=i_status>i_status:1,2,3",
        "StoreAgentMoney LIST AgentIncome tab=i_status>i_status:1,2,3",
        "StoreAgentMoneyOut LIST AgentWithdraw tab=i_sort>i_sort:0,1,2,4",
        // card plans, the user's month service, class study
        "ListCardBuyPre REF CardBuy ref=i_list:card_plans",
        "ClassMemberCancel MOD ClassMember u key=i_month set=i_status:4",
        "ClassMemberComplete MOD ClassMember u key=i_month set=i_status:3",
        "ClassListTeacherViewStudyComplete MOD ClassStudy u key=id>i_class up set=i_study:1",
        "ClassReplyAdd ADD ClassReply u id=i_class",
        // messages: the store writes to a member, the member reads them in the inbox
        "ListMemberMessage LIST MemberMessage par=i_user tab=i_sort>_rtab:1,2",
        "ListMemberMessageAdd ADD MemberMessage set=i_read:0;i_type:1;i_apply:0",
        "ListMemberMessageDel DEL MemberMessage",
        "MemberMessage LIST MemberMessage a par=@>i_user tab=i_type>i_type:*0,1,2,3,4",
        // measures and tests of the user's month
        "MemberMeasureMod MOD Measure u set=i_status:1", "MemberMeasureModPre PRE Measure u",
        // members of the store (record id = the member's user id)
        "ListMember LIST Member",
        "ListMemberOpen LIST Member where=i_class:1",
        "ListMemberAgent MOD Member key=i_user>id set=i_agent_apply:0",
        "ListMemberMod MOD Member", "ListMemberModRemark MOD Member key=i_user>id", "ListMemberVip MOD Member key=i_user>id",
        "ListMemberModPre PRE Member",
        "ListMemberVipPre PRE Member key=i_user>id ref=i_list:member_vip_levels",
        "ListMemberServiceAddPre REF Member ref=i_list:open_class_prices",
        "ListMemberMoney LIST MemberMoney par=i_user tab=i_sort>i_sort:1,2",
        "ListMemberScore LIST MemberScore par=i_user tab=i_sort>i_sort:1,2",
        "SetWXAPPUserMoneyList LIST MemberMoney tab=i_sort>i_sort:1,2",
        "ListMemberTicket LIST MemberTicket par=i_user tab=i_step>_ttab:*0,1,2,3",
        "ListMemberTicketAdd ADD MemberTicket sn set=i_used:0",
        "ListMemberTicketAddPre REF MemberTicket ref=i_field_list:fields",
        "ListMemberTicketDel DEL MemberTicket",
        // news
        "ListNews LIST News tab=i_sort>_vis:1,2",
        "ListNewsActPre PRE News ref=i_link:links",
        "ListNewsAdd ADD News def=i_hits:0;i_num_good:0", "ListNewsMod MOD News", "ListNewsDel DEL News",
        // courses the store opens for users, orders
        "store_open_class LIST OpenClass tab=i_sort>_otab:1,2",
        "ListOrder LIST Order tab=i_step>_grp:*0,11,22,33,44 cnt=i_step",
        "ListProductOrderAct2To3 STEP Order key=i_sn", "ListProductOrderAct2To5 STEP Order key=i_sn",
        "ListProductOrderAct6To7 STEP Order key=i_sn", "ListProductOrderAct6To9 STEP Order key=i_sn",
        "ListProductOrderAct8To9 STEP Order key=i_sn", "ListProductOrderAct8To10 STEP Order key=i_sn",
        "ListScoreOrderAct2To3 STEP Order key=i_sn", "ListScoreOrderAct2To5 STEP Order key=i_sn",
        "ListServiceOrderAct2To3 STEP Order key=i_sn", "ListServiceOrderAct2To6 STEP Order key=i_sn", "ListServiceOrderAct3To4 STEP Order key=i_sn",
        "ListProductOrderView PRE Order key=i_sn ref=i_Express_List:express",
        "ListScoreOrderView PRE Order key=i_sn ref=i_Express_List:express",
        "ListServiceOrderView PRE Order key=i_sn",
        // staff
        "SetPerson LIST Person tab=i_sort>_ptab:1,2",
        "SetPersonMod MOD Person", "SetPersonActPre PRE Person ref=i_role_list:roles,i_list_type:staff_types",
        // products
        "ListProduct LIST Product tab=i_type>_vis:1", "ListProductActPre PRE Product",
        "ListProductAdd ADD Product def=i_good:0;i_new:0;i_hits:0;i_sale:0",
        "ListProductMod MOD Product", "ListProductDel DEL Product",
        "ListProductSetGood TOGGLE Product fld=i_good", "ListProductSetNew TOGGLE Product fld=i_new",
        "ListProductSetFreeCutAdd ADD ProductCut", "ListProductSetFreeCutDel DEL ProductCut", "ListProductSetFreeCutPre ALL ProductCut",
        "ListProductSetExpressNormal SSET ProductExpress",
        "ListProductSetExpressPre SPRE ProductExpress def=i_mall_fee_open:0;i_Mall_Fee:0;i_Mall_Fee_Free_Money:0;i_Mall_Fee_Free:0",
        "ListProductSortList ALL ProductSort", "ListProductSortActPre PRE ProductSort", "ListProductSortAdd ADD ProductSort", "ListProductSortMod MOD ProductSort",
        "ListProductSortOrder ORDER ProductSort par=i_sort",
        // reviews (written by buyers in the mini-program)
        "ListReplyStore LIST Reply tab=i_hidden>i_hidden:0,1 cnt=i_step",
        "ListReplyStoreDel DEL Reply", "ListReplyStoreRemark MOD Reply", "ListReplyStoreRemarkPre PRE Reply",
        // points mall
        "ListScore LIST Score tab=i_sort>_vis:1,2", "ListScoreActPre PRE Score",
        "ListScoreAdd ADD Score def=i_hits:0;i_sale:0", "ListScoreMod MOD Score", "ListScoreDel DEL Score",
        "SetWXAPPUserScore SSET ScoreSet",
        "SetWXAPPUserScorePre SPRE ScoreSet def=i_user_score:0;i_user_sign:0;i_user_sign_score:0;i_user_sign_through_day:0;i_user_sign_through_score:0",
        // flash sales, one per product price row (id = the row id)
        "list_product_seckill LIST Seckill tab=i_sort>_stab:*0,1,2",
        "list_product_seckill_del DEL Seckill key=id>i_price_id",
        "list_product_seckill_set MOD Seckill key=id>i_price_id up set=i_status:1",
        // services (their Add/Mod/Del/Order are the names the screens' missing classes would use)
        "ListService LIST Service tab=i_sort>_vis:*0,1,2", "ListServiceActPre PRE Service",
        "ListServiceSetGood TOGGLE Service fld=i_good",
        "ListServiceAdd ADD Service def=i_good:0;i_hits:0;i_sale:0", "ListServiceMod MOD Service", "ListServiceDel DEL Service",
        "ListServiceOrder ORDER Service",
        "ListServiceSortList ALL ServiceSort", "ListServiceSortActPre PRE ServiceSort", "ListServiceSortAdd ADD ServiceSort", "ListServiceSortMod MOD ServiceSort",
        "ListServiceSortOrder ORDER ServiceSort par=i_sort", "ListServiceSortDel DEL ServiceSort",
        // share pictures: the store's picture for each reference slot
        "ListSharePicAct MOD SharePic up",
        // the store's own settings
        "StoreMod SSET Store", "StoreModVipRight SSET Store", "store_mod_mall_remark_alert SSET Store", "SetWXAPPOpen SSET Store",
        "StoreModVipRightPre SPRE Store",
        "list_store_address LIST StoreAddress tab=i_sort>i_open:1,0", "list_store_address_add ADD StoreAddress", "list_store_address_mod MOD StoreAddress",
        "list_store_address_del DEL StoreAddress", "list_store_address_mod_pre PRE StoreAddress",
        "StoreCode LIST StoreCard tab=i_sort>_ctab:1,6,12,100",
        "SetServiceMoneyList LIST StoreMoney tab=i_sort>i_sort:1,2,3,4",
        "SetServiceMoneyOutHistory LIST StoreWithdraw tab=i_sort>i_status:1,2,3",
        // teacher profile and application, the month services a teacher gives
        "TeacherSetMe SSET Teacher u", "TeacherSetMePre SPRE Teacher u",
        "MemberPersonAdd ADD TeacherApply u set=i_status:0",
        "TeacherSetService LIST ClassMember a par=@>i_person tab=i_status>i_status:2,3,4",
        "TeacherSetServiceModPre PRE ClassMember a par=@>i_person",
        "TeacherSetServiceApply MOD ClassMember a par=@>i_person set=i_status_reply:1",
        "TeacherSetServiceOut MOD ClassMember a par=@>i_person set=i_status:4",
        // coupons
        "SetTicketList LIST Ticket tab=i_sort>_vis:1,2", "SetTicketActPre PRE Ticket",
        "SetTicketAdd ADD Ticket", "SetTicketMod MOD Ticket", "SetTicketActDel DEL Ticket",
        // member top-up options and switches
        "SetWXAPPUserMoneySelectAdd ADD UserMoneyOption", "SetWXAPPUserMoneySelectDel DEL UserMoneyOption",
        "SetWXAPPUserMoney TOGGLE UserMoneySet fld=i_user_money", "SetWXAPPUserMoneyInput TOGGLE UserMoneySet fld=i_user_money_add_input",
        "SetWXAPPUserMoneySelect TOGGLE UserMoneySet fld=i_user_money_add_select", "SetWXAPPUserMoneyIpnutValue SSET UserMoneySet",
        "SetWXAPPUserMoneyPre SPRE UserMoneySet def=i_user_money:0;i_user_money_add_input:0;i_user_money_add_select:0;i_user_money_add_input_min:1;i_user_money_add_input_max:5000",
        // the user's own profile
        "MemberSetUser SSET UserProfile", "MemberSetUserPre SPRE UserProfile", "MemberSetTelPre SPRE UserProfile",
        "user_set_notice SSET UserProfile", "user_set_notice_pre SPRE UserProfile",
        // live-stream goods, brands and categories (reviewed outside the app: they stay under review)
        "ListVideoBroad LIST VideoBroad tab=i_sort>i_status:*0,1,5,11",
        "ListVideoBroadActPre PRE VideoBroad",
        "ListVideoBroadProductAdd MOD VideoBroad up set=i_status:1",
        "ListVideoBroadProductListing MOD VideoBroad set=i_status:5", "ListVideoBroadProductDelisting MOD VideoBroad set=i_status:11",
        "ListVideoBroadBrand LIST VideoBroadBrand", "ListVideoBroadBrandAct ADD VideoBroadBrand set=i_status:1",
        "ListVideoBroadSort LIST VideoBroadSort", "ListVideoBroadSortAct ADD VideoBroadSort set=i_status:1",
        "ListVideoBroadSortActPre PRE VideoBroadSort",
        // mini-program keys, style and page blocks
        "SetWXAPPKey SSET WxApp", "SetWXAPPPay SSET WxApp", "SetWXAPPKeyPre SPRE WxApp", "SetWXAPPStyle SSET WxApp",
        "SetWXAPPPageBlockAdd ADD WxBlock", "SetWXAPPPageBlockMod MOD WxBlock", "SetWXAPPPageBlockDel DEL WxBlock",
        "SetWXAPPPageBlockModPre PRE WxBlock", "SetWXAPPPageBlockOrder ORDER WxBlock par=i_block",
        "SetWXAPPPageBlockMallAdd ADD WxBlockMall id=i_product",
        "SetWXAPPPageBlockServiceAdd ADD WxBlockService id=i_service",
        "SetWXAPPPageBlockPic ALL WxBlockPic par=i_block out=i_pic_list",
        "SetWXAPPPageBlockPicAdd ADD WxBlockPic", "SetWXAPPPageBlockPicMod MOD WxBlockPic", "SetWXAPPPageBlockPicDel DEL WxBlockPic",
        "SetWXAPPPageBlockPicModPre PRE WxBlockPic ref=i_link:links", "SetWXAPPPageBlockPicOrder ORDER WxBlockPic par=i_block",
    };
}
