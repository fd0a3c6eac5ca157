/*
 * Wraps a name and value as an Attribute whose category is its runtime class, so in a
 * HashAttributeSet a new JobParam replaces the previous one.
 */
package jp.co.velralio.dsdk.core.function.attribute;

public class JobParam implements Attribute{
    private Class cls=null;
    private String name=null;
    private Object value = null;

    public JobParam(Class cls,String name,String value){
        this.cls=cls;
        this.name=name;
        this.value=value;
    }

    public Class getCategory() {
        return getClass();
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
