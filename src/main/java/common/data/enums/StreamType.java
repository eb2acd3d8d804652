package common.data.enums;

/**
 *  types of output streams
 *<ul>
     *<li> HTML,</li>
     *<li> FILE,</li>
     *<li> DB,</li>
     *<li>  OUT,</li>
 *<li>  DEFAULT  </li>
 </ul>
 */
public enum StreamType {
    HTML,
    FILE,
    DB,
    OUT,
    DEFAULT;
}
