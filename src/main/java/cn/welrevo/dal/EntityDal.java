package cn.welrevo.dal;

/**
 * A DataAccessor under the name some API tasks call it by.
 */
public class EntityDal<T extends BaseJsonEntity<T>> extends DataAccessor<T> {

	public EntityDal(BaseJsonEntity<T> entity) {
		// Adds nothing, so behaviour is exactly DataAccessor's.
		super(entity);
	}
}
