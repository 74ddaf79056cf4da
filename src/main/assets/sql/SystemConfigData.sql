-- SystemConfigData.db: local system settings read by SystemConfigDataDbUtil.getSystemConfigValue(cfgName); no code fills it.
-- Build (in src/main/assets): rm -f SystemConfigData.db && python3 -c "import sqlite3,sys;c=sqlite3.connect(sys.argv[2]);c.executescript(open(sys.argv[1],encoding='utf-8').read());c.close()" sql/SystemConfigData.sql SystemConfigData.db
-- APP_LOCATION_DIST is left out on purpose: when it is empty the service fetches it from the server (inCode 10003).
CREATE TABLE system_config_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT,cfgValue TEXT,cfgName TEXT,cfgRemark TEXT,cfgSystem INTEGER,cfgId LONG );
INSERT INTO system_config_data (cfgId,cfgName,cfgValue,cfgSystem,cfgRemark) VALUES
 (1,'APP_LOCATION_TIME','60000',0,'位置上报最小间隔(毫秒)'),
 (2,'MAX_SHOW_ORDER_TIME','30',0,'听单弹出订单显示时长(秒)'),
 (3,'WOTC_TI_XIAN_MIN_MONEY','1000',0,'提现最小金额(分)'),
 (4,'WOTC_TI_XIAN_MAX_MONEY','500000',0,'提现最大金额(分)'),
 (5,'MODIFY_PASS_ERROR_TIMES','5',0,'每天支付密码输错次数上限'),
 (6,'MODIFY_PASS_SUCCESS_TIMES','3',0,'每天修改支付密码次数上限'),
 (7,'APP_RULER','5000',0,'地图比例尺(米)'),
 (8,'APP_RULER_COUNT','5',0,'地图比例尺格数'),
 (9,'WOTC_ADVERT_CAR','http://docs.example/advert/car.html',0,'车主广告页'),
 (10,'WOTC_INSTRUCT_CAR','http://docs.example/help/app/help_sj_index.html',0,'车主须知'),
 (11,'WOTC_INVITE_CZ_WO','我在用货运司机接单，附近货源一键抢，推荐你也试试，下载地址：http://docs.example/share/download.html',0,'邀请短信'),
 (12,'WOTC_SHARE_CZ','货运司机：附近货源一键抢单，运费在线结算。',0,'分享文字'),
 (13,'WOTC_SHARE_CZ_URL_WO','http://docs.example/share/download.html',0,'分享链接'),
 (14,'UPDATE_VERSION_DESC','<p>1. 听单更及时</p><p>2. 修复已知问题</p>',0,'新版本说明');
