-- D-STAR gateway web administration: the tables the web application reads and writes.
-- Safe to run again. Callsign columns are CHAR(8), space padded ("JP1YZZ A").

SET client_min_messages = warning;

-- users of this gateway's web administration
CREATE TABLE IF NOT EXISTS unsync_user_mng (
	user_cs       CHAR(8) PRIMARY KEY,
	mod_date      TIMESTAMP DEFAULT now(),
	reg_date      TIMESTAMP DEFAULT now(),
	e_mail        VARCHAR(128),
	password      VARCHAR(128),
	user_name     VARCHAR(32),
	admin_flg     BOOLEAN NOT NULL DEFAULT false,
	regist_flg    BOOLEAN NOT NULL DEFAULT false
);

-- terminals, synchronised between gateways
CREATE TABLE IF NOT EXISTS sync_mng (
	target_cs     CHAR(8) PRIMARY KEY,
	last_mod_time TIMESTAMP DEFAULT now(),
	mod_date      TIMESTAMP DEFAULT now(),
	reg_date      TIMESTAMP DEFAULT now(),
	pc_hostname   VARCHAR(64) NOT NULL DEFAULT '',
	arearp_cs     CHAR(8),
	zonerp_cs     CHAR(8),
	user_cs       CHAR(8),
	regist_rp_cs  CHAR(8),
	pc_ipaddr     VARCHAR(15),
	del_flg       BOOLEAN NOT NULL DEFAULT false
);

-- terminals, this gateway's own data
CREATE TABLE IF NOT EXISTS unsync_mng (
	target_cs     CHAR(8) PRIMARY KEY,
	mod_date      TIMESTAMP DEFAULT now(),
	reg_date      TIMESTAMP DEFAULT now(),
	receive_time  TIMESTAMP DEFAULT now(),
	blacklist_flg BOOLEAN NOT NULL DEFAULT false
);

-- gateways, synchronised between gateways
CREATE TABLE IF NOT EXISTS sync_gip (
	zonerp_cs     CHAR(8) PRIMARY KEY,
	last_mod_time TIMESTAMP DEFAULT now(),
	mod_date      TIMESTAMP DEFAULT now(),
	reg_date      TIMESTAMP DEFAULT now(),
	zonerp_ipaddr VARCHAR(15),
	del_flg       BOOLEAN NOT NULL DEFAULT false
);

-- gateways, this gateway's own data
CREATE TABLE IF NOT EXISTS unsync_gip (
	zonerp_cs     CHAR(8) PRIMARY KEY,
	mod_date      TIMESTAMP DEFAULT now(),
	reg_date      TIMESTAMP DEFAULT now(),
	allow_flg     BOOLEAN NOT NULL DEFAULT true
);

-- IP address history of users' terminals
CREATE TABLE IF NOT EXISTS sync_rip (
	user_cs       CHAR(8),
	regist_rp_cs  CHAR(8),
	last_mod_time TIMESTAMP DEFAULT now(),
	mod_date      TIMESTAMP DEFAULT now(),
	reg_date      TIMESTAMP DEFAULT now(),
	start_ipaddr  VARCHAR(15),
	del_flg       BOOLEAN NOT NULL DEFAULT false,
	PRIMARY KEY (user_cs, regist_rp_cs)
);

-- multicast groups and their area repeater targets
CREATE TABLE IF NOT EXISTS unsync_multicast_mng (
	multicast_cs  CHAR(8) PRIMARY KEY,
	mod_date      TIMESTAMP DEFAULT now(),
	reg_date      TIMESTAMP DEFAULT now(),
	arearp_cs_1   CHAR(8),
	arearp_cs_2   CHAR(8),
	arearp_cs_3   CHAR(8),
	arearp_cs_4   CHAR(8),
	arearp_cs_5   CHAR(8),
	arearp_cs_6   CHAR(8),
	arearp_cs_7   CHAR(8),
	arearp_cs_8   CHAR(8),
	arearp_cs_9   CHAR(8),
	arearp_cs_10  CHAR(8)
);

-- numbers of the command files handed to the update command
CREATE SEQUENCE IF NOT EXISTS command_seq;
