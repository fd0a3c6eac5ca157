/*
 * Declares one method that hands back a Class object.
 */
package jp.co.velralio.dsdk.panel;

public interface SkSubLanguage {
    /**
     * Returns a raw Class, so callers get no generic type checking.
     */
    Class getSkLibrary();
}
