package common.data.enums;

/**
 * descripiton of log levels
 <ul>     
 * <li> LOG, </li>
 * <li>    INFO,</li>
 * <li>    DEBUG</li>
 * </ul>
 */
public enum LogLevel {
    DEBUG,
    INFO,
    LOG;
}
