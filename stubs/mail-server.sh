#!/usr/bin/env bash
# Stand-in for the mail server that common.net.mail.MailClient talks to: starts the
# GreenMail standalone server (com.icegreen:greenmail-standalone 1.6.15, from Maven
# Central) on this machine, SMTP on port 25 and POP3 on port 110 (root is needed for
# ports below 1024), with one user. Give MailClient the host "localhost" and that
# user's e-mail address and password.
# Usage: bash stubs/mail-server.sh [USER@DOMAIN [PASSWORD]]   (default tester@localhost, secret)
set -eu
cd "$(dirname "$0")/.."
USER_MAIL=${1:-tester@localhost}
PASSWORD=${2:-secret}
mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target/stubs
echo "mail server on localhost: SMTP 25, POP3 110; user $USER_MAIL, password $PASSWORD"
exec java -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.setup.smtp -Dgreenmail.setup.pop3 \
    -Dgreenmail.users="${USER_MAIL%@*}:$PASSWORD@${USER_MAIL#*@}" -Dgreenmail.users.login=email \
    -jar target/stubs/greenmail-standalone-1.6.15.jar
