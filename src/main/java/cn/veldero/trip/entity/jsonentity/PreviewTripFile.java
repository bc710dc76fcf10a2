/*
 * Trip-file preview entity that names its interface at version v2 for the base entity and carries
 * a PreviewTripFileInfo result.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.PreviewTripFileInfo;

/**
 * 快捷行程单预览行程单
 */
public class PreviewTripFile extends OSBaseJsonEntity<PreviewTripFile> {

	public PreviewTripFileInfo data;

	@Override
	protected String getInterfaceName() {
		return "trip_previewtripfile";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
