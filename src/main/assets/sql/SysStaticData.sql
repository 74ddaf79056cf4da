-- SysStaticData.db: static data cache, filled from the server (inCode 10002) by SysStaticDataService; ships empty.
-- Build (in src/main/assets): rm -f SysStaticData.db && python3 -c "import sqlite3,sys;c=sqlite3.connect(sys.argv[2]);c.executescript(open(sys.argv[1],encoding='utf-8').read());c.close()" sql/SysStaticData.sql SysStaticData.db
CREATE TABLE sys_static_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT,CODE_TYPE_ALIAS TEXT,CODE_NAME TEXT,CODE_TYPE TEXT,CODE_DESC TEXT,CODE_VALUE TEXT,SORT_ID INTEGER );
