package com.fpt.inf.maintenance_noc_device.model.detail_checklist

import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.google.gson.annotations.SerializedName

/**
 * Lớp này chính là 1 big section dùng để lưu 1 bộ các hạng mục con.
 * Giải thích: 1 criteria parent có tên = parrent title
 * và trong đó là 1 một list criteria dependent
 */
class MaintenNocCriteriaParentModel<T : MaintenNocBaseComponentModel> {

    /**
     * Alternate keys let payloads that send "ID" or "Id" still fill this. prepareUploadData copies
     * it into each child's history data as parentId.
     */
    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var id = ""

    /**
     * --> Tên của big section, có thể bỏ trống
     */
    @SerializedName(value = "parentTitle", alternate = ["parent_title", "parrent_title"])
    var parentTitle: String = ""

    /**
     * --> Tên của bộ dependent group, có thể bỏ trống
     */
    @SerializedName(value = "dependentName", alternate = ["dependent_name"])
    var dependentName: String? = null

    /**
     * --> Danh sách các criteria, có thể chưa dependent name hoặc không
     */
    @SerializedName(value = "criteriaChild", alternate = ["criteria_child"])
    var criteriaChild: MutableList<T> = mutableListOf()

    /**
     * Kiểu hiển thị của view
     */
    @SerializedName(value = "typeViewParent", alternate = ["type_view_parent"])
    var typeViewParent: String = ""

}
