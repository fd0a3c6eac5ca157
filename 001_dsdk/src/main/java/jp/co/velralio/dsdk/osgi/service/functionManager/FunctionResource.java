/*
 * Defines a callback for anything an application holds that must be freed when its thread group's
 * resources are released.
 */
package jp.co.velralio.dsdk.osgi.service.functionManager;

public interface FunctionResource {

    public void release();
}
