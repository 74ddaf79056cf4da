-- CityAddress.db (read by db/AddressDbManager) and CityData.db (copied at start like it, same content): provinces, cities, districts.
-- IDs are the national division codes; each province has a city named 全部 (ID = the province ID) and each city a district named 全部 (ID = the city ID).
-- Names are as the app looks them up from a reverse geocode (cities of stubs/com/baidu/stub/Places.java among them):
-- provinces as province.split("省")[0] (广东省 -> 广东, 北京市 stays 北京市), cities and districts as given (广州市, 越秀区).
-- Build (in src/main/assets): for n in CityAddress CityData; do rm -f $n.db && python3 -c "import sqlite3,sys;c=sqlite3.connect(sys.argv[2]);c.executescript(open(sys.argv[1],encoding='utf-8').read());c.close()" sql/CityAddress.sql $n.db; done
CREATE TABLE SYS_PROVINCE ( ID INTEGER PRIMARY KEY, NAME TEXT );
CREATE TABLE SYS_CITY ( ID INTEGER PRIMARY KEY, NAME TEXT, PARENT_ID INTEGER );
CREATE TABLE SYS_DISTRICT ( ID INTEGER PRIMARY KEY, NAME TEXT, PARENT_ID INTEGER );
INSERT INTO SYS_PROVINCE VALUES (110000,'北京市'),(120000,'天津市'),(210000,'辽宁'),(310000,'上海市'),(320000,'江苏'),(330000,'浙江'),(370000,'山东'),
 (410000,'河南'),(420000,'湖北'),(430000,'湖南'),(440000,'广东'),(500000,'重庆市'),(510000,'四川'),(610000,'陕西');
INSERT INTO SYS_CITY VALUES (110100,'北京市',110000),(120100,'天津市',120000),(210100,'沈阳市',210000),(310100,'上海市',310000),(320100,'南京市',320000),(320500,'苏州市',320000),
 (330100,'杭州市',330000),(330200,'宁波市',330000),(370100,'济南市',370000),(410100,'郑州市',410000),(420100,'武汉市',420000),(430100,'长沙市',430000),(440100,'广州市',440000),(440300,'深圳市',440000),
 (440600,'佛山市',440000),(500100,'重庆市',500000),(510100,'成都市',510000),(610100,'西安市',610000);
INSERT INTO SYS_CITY SELECT ID,'全部',ID FROM SYS_PROVINCE;
INSERT INTO SYS_DISTRICT VALUES (110101,'东城区',110100),(110102,'西城区',110100),(110105,'朝阳区',110100),(110108,'海淀区',110100),
 (120101,'和平区',120100),(210102,'和平区',210100),
 (310101,'黄浦区',310100),(310104,'徐汇区',310100),(310115,'浦东新区',310100),
 (320102,'玄武区',320100),(320106,'鼓楼区',320100),(320506,'吴中区',320500),(320508,'姑苏区',320500),
 (330102,'上城区',330100),(330106,'西湖区',330100),(330203,'海曙区',330200),(330212,'鄞州区',330200),
 (370102,'历下区',370100),(410105,'金水区',410100),
 (420102,'江岸区',420100),(420106,'武昌区',420100),(430102,'芙蓉区',430100),
 (440104,'越秀区',440100),(440106,'天河区',440100),(440111,'白云区',440100),
 (440303,'罗湖区',440300),(440304,'福田区',440300),(440305,'南山区',440300),
 (440604,'禅城区',440600),(440605,'南海区',440600),
 (500103,'渝中区',500100),(510104,'锦江区',510100),(510107,'武侯区',510100),(610102,'新城区',610100);
INSERT INTO SYS_DISTRICT SELECT ID,'全部',ID FROM SYS_CITY;
