package jp.co.velralio.dsdk.core.manager;

import java.util.EventObject;

/**
*システムコントローライベント（未使用）
*<br>
 */
public class SystemControllerEvent extends EventObject
{
    /**
     * Constructs a SystemControllerEvent object.<BR> 
     * @param source このイベントを発行したオブジェクトの参照。通常は"this"
     */
    public SystemControllerEvent(Object source)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
    }
}
