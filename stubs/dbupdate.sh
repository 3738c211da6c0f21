#!/usr/bin/env bash
# Stand-in for the update command of the gateway IP server (dsipsvd), a host program that is not
# part of this project. IpsvrAccess runs it as "dbupdate.sh IN OUT". IN holds a header line
# "code<TAB>count" and the records written by the com/command formats; each record is applied to
# the tables the web pages read, with psql and the database settings of dsipsvd.conf beside this
# script. OUT receives the result code: 0 when every record was applied, 500 for an unknown
# command code or record type, or a failed statement. What psql says goes to dbupdate.log in the
# folder of IN.
set -u
in=$1
out=$2
conf=$(dirname "$0")/dsipsvd.conf
exec >>"$(dirname "$in")/dbupdate.log" 2>&1

setting() {
	sed -n "s/^$1=//p" "$conf" | tr -d '\r'
}

# runs the SQL given on standard input in one transaction; values come as -v name=value
sql() {
	PGPASSWORD=$(setting DB_PASSWORD) psql -X -q -1 -v ON_ERROR_STOP=1 -h "$(setting DB_IP)" \
		-p "$(setting DB_PORT)" -U "$(setting DB_USER)" -d postgres "$@"
}

# applies one record: the command code, then the record's fields
apply() {
	local code=$1
	shift
	case "$code:$1" in
	6:0) # user: approve
		sql -v cs="$2" <<< "UPDATE unsync_user_mng SET regist_flg = true, mod_date = now() WHERE user_cs = :'cs';" ;;
	6:1) # user: delete
		sql -v cs="$2" <<< "DELETE FROM unsync_user_mng WHERE user_cs = :'cs';" ;;
	4:0) # terminal: black list flag
		sql -v cs="$2" -v flg="$3" <<< "UPDATE unsync_mng SET blacklist_flg = (:'flg' = '1'), mod_date = now() WHERE target_cs = :'cs';" ;;
	4:1 | 5:1) # terminal: delete
		sql -v cs="$2" <<< "UPDATE sync_mng SET del_flg = true, mod_date = now() WHERE target_cs = :'cs';" ;;
	3:0) # gateway: 0 refuse, 1 allow
		sql -v cs="$2" -v flg="$3" <<< "UPDATE unsync_gip SET allow_flg = (:'flg' = '1'), mod_date = now() WHERE zonerp_cs = :'cs';" ;;
	3:1) # gateway: delete
		sql -v cs="$2" <<< "UPDATE sync_gip SET del_flg = true, mod_date = now() WHERE zonerp_cs = :'cs';" ;;
	5:0) # personal terminal: pc name
		sql -v cs="$2" -v pc="$7" <<< "UPDATE sync_mng SET pc_hostname = :'pc', mod_date = now() WHERE target_cs = :'cs';" ;;
	5:2) # personal terminal: register (a deleted one may be registered again)
		sql -v cs="$2" -v user="$3" -v area="$4" -v zone="$5" -v regzone="$6" -v pc="$7" -v ip="$8" <<'SQL' ;;
DELETE FROM sync_mng WHERE target_cs = :'cs' AND del_flg;
INSERT INTO sync_mng (target_cs, user_cs, arearp_cs, zonerp_cs, regist_rp_cs, pc_hostname, pc_ipaddr)
	VALUES (:'cs', :'user', :'area', :'zone', :'regzone', :'pc', :'ip');
INSERT INTO unsync_mng (target_cs) VALUES (:'cs') ON CONFLICT (target_cs) DO NOTHING;
SQL
	5:user) # personal: name, e-mail and password, each with its change flag
		sql -v cs="$2" -v nameflg="$3" -v name="$4" -v emailflg="$5" -v email="$6" -v passflg="$7" -v pass="$8" <<'SQL' ;;
UPDATE unsync_user_mng SET
	user_name = CASE WHEN :'nameflg' = '1' THEN :'name' ELSE user_name END,
	e_mail = CASE WHEN :'emailflg' = '1' THEN :'email' ELSE e_mail END,
	password = CASE WHEN :'passflg' = '1' THEN :'pass' ELSE password END,
	mod_date = now()
	WHERE user_cs = :'cs';
SQL
	*)
		echo "dbupdate: unknown record: $code $*"
		return 1 ;;
	esac
}

result=0
code=
while IFS= read -r line; do
	# split at tabs alone, keeping empty fields and spaces
	IFS=$'\x1f' read -r -a field <<< "${line//$'\t'/$'\x1f'}"
	if [ -z "$code" ]; then
		code=${field[0]}
		first=user
		continue
	fi
	if [ "$code" = 5 ] && [ -n "$first" ]; then
		# the first record of a personal update is the user line
		field=(user "${field[@]}")
		first=
	fi
	apply "$code" "${field[@]}" "" "" "" "" "" "" "" "" || result=500
done < "$in"
case "$code" in
3 | 4 | 5 | 6) ;;
*) echo "dbupdate: unknown command code: $code"; result=500 ;;
esac

printf '%s\n' "$result" > "$out.tmp" && mv "$out.tmp" "$out"
