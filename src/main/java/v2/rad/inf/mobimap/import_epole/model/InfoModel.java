/*
 * A distinct type with no members beyond those of SimpleItemModel.
 */
package v2.rad.inf.mobimap.import_epole.model;

import v2.rad.inf.mobimap.model.SimpleItemModel;

public class InfoModel extends SimpleItemModel {

}
