package com.syvoria.rating_pop.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * Rating Pop Switch Component Data Model
 *
 * Quản lý dữ liệu cho component rating pop có switch toggle (đạt/không đạt)
 *
 * ## Chức năng chính:
 * - Quản lý điểm số cho từng trạng thái (point_high/point_low)
 * - Quản lý dữ liệu switch hiện tại và lịch sử (before_data)
 * - Hỗ trợ tiêu chí có URL hoặc switch thường
 */
class RatingPopSwitchComponentDataModel : RatingPopBaseComponentDataModel() {

    /**
     * Core Component Configuration
     */
    
    /**
     * Dữ liệu gốc của component từ API
     * Chứa configuration cơ bản của tiêu chí đánh giá
     */
    @SerializedName("data")
    var valueComponent: SwitchDataModel? = null

    /**
     * Scoring Configuration
     */
    
    /**
     * Điểm số khi switch ở trạng thái on (đạt tiêu chí)
     * Default: "0" nếu empty hoặc null
     */
    @SerializedName("point_high")
    var pointHigh: String? = null
        get() {
            // Null or empty becomes "0" so that currentPoint can parse it as an integer.
            if (TextUtils.isEmpty(field)) {
                return "0"
            }
            return field
        }

    /**
     * Điểm số khi switch ở trạng thái off (không đạt tiêu chí)
     * Default: "0" nếu empty hoặc null
     */
    @SerializedName("point_low")
    var pointLow: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                return "0"
            }
            return field
        }

    /**
     * Historical Data Management
     */
    
    /**
     * Lịch sử dữ liệu của component
     * Sorted by statusInt mỗi lần được đọc
     */
    @SerializedName("before_data")
    var historyData: ArrayList<SwitchBeforeDataModel> = ArrayList()
        get() {
            // The backing list is re-sorted in place on every read, so entries appended to it come
            // back in statusInt order on the next access. sortBy is stable, so entries with equal
            // statusInt keep their insertion order.
            if (field.size > 1) {
                // Sort theo statusInt để đảm bảo thứ tự đúng của workflow
                field.sortBy { model -> model.statusInt() }
            }
            return field
        }

    /**
     * Current Value Management (Cached)
     */
    
    /**
     * Giá trị switch hiện tại đang được sử dụng
     * Được khởi tạo từ lịch sử hoặc từ valueComponent
     */
    var currentSelecting: SwitchDataModel? = null
        get() {
            // The value is computed once and then cached. Later changes to historyData do not
            // refresh it. It stays null only when history has no confirm entry and the first entry
            // has null data; in that case it is retried on the next read.
            if (field == null) {
                if (historyData.isNotEmpty()) {
                    // Tìm data confirm có statusInt lớn nhất trong lịch sử
                    val lastItem = getLastItemConfirmData()
                    if (lastItem != null) {
                        // These are clones, so toggling the switch never edits the stored history
                        // entry.
                        field = lastItem.data?.clone()
                    } else if (historyData.first().data != null) {
                        // Fallback to first item nếu có data
                        field = historyData[0].data!!.clone()
                    }
                } else {
                    // Fallback to original valueComponent
                    field = valueComponent!!.clone()
                }
            }
            return field
        }

    /**
     * Lấy historical data item có confirm status với statusInt lớn nhất
     * Được sử dụng để derive current selecting value
     *
     * @return SwitchBeforeDataModel có confirm status cuối cùng hoặc null
     */
    private fun getLastItemConfirmData(): SwitchBeforeDataModel? {
        val confirms = historyData.filter { it.isConfirmStatus() }
        // Returns null when no entry is a confirm. On a tie, maxByOrNull keeps the first entry
        // with the highest statusInt.
        return confirms.maxByOrNull { it.statusInt() }
    }

    /**
     * Lấy review data item nếu có
     *
     * @return SwitchBeforeDataModel có status type "danh_gia" hoặc null
     */
    private fun getReviewData(): SwitchBeforeDataModel? {
        return historyData.firstOrNull { it.statusType == "danh_gia" }
    }

    /**
     * Prepare Update Data for Submission
     *
     * Chuẩn bị data để submit lên server khi user thực hiện action
     * Xử lý logic update historical data và status progression
     *
     * @param tabType Tab đang được sử dụng
     * @param currentStatusType Status type hiện tại (optional)
     * @return Boolean true nếu có currentSelecting, false nếu không
     */
    override fun prepareUpdateData(tabType: Int, currentStatusType: String?): Boolean {
        if (currentSelecting != null) {
            val isNeedUpdate: Boolean
            val reviewData = getReviewData()
            
            if (reviewData != null) {
                // Có review data - check xem có thể update không
                isNeedUpdate = if (tabType != 0) {
                    // Tab khác - chỉ update nếu chưa completed
                    !isCompleted()
                } else {
                    // Tab 0 - có thể update, xóa review data cũ
                    historyData.remove(reviewData)
                    true
                }
            } else {
                // Không có review data - có thể create mới
                isNeedUpdate = true
            }

            // The method returns true whenever currentSelecting exists, whether or not history was
            // changed.
            if (isNeedUpdate) {
                // Xác định status type dựa trên tab và workflow rules
                val statusType = getStatusType(historyData, tabType, currentStatusType ?: "danh_gia")
                
                // Tạo historical data model mới
                val updateModel: SwitchBeforeDataModel = SwitchBeforeDataModel()
                // This snapshot is cloned, so later toggles do not alter the entry being
                // submitted.
                updateModel.data = currentSelecting!!.clone()
                updateModel.note = criterionNote ?: ""
                
                // Copy images nếu component có show photo layout
                if (isShowTakePhotoLayout) {
                    for (image in image) {
                        updateModel.image.add(image.clone())
                    }
                }
                updateModel.statusType = statusType
                
                // Xóa historical data cũ cùng status type nếu có
                val oldData = historyData.firstOrNull { it.statusType == statusType }
                // Only the first entry with the same statusType is replaced, which keeps one entry
                // per stage when history already holds at most one.
                if (oldData != null) {
                    historyData.remove(oldData)
                }
                
                // Add update mới vào history
                historyData.add(updateModel)
                return true
            } else {
                // Không update
                return true
            }
        }
        return false
    }

    /**
     * Kiểm tra xem data có changes so với oldData không
     *
     * @param newData Data mới cần so sánh
     * @param oldData Data cũ để so sánh
     * @return Boolean true nếu có changes, false nếu không
     */
    fun onDataHadChange(newData: SwitchDataModel, oldData: SwitchDataModel?): Boolean {
        // A missing previous value always counts as a change.
        if (oldData == null) {
            return true
        }
        if (newData.statusCheck != oldData.statusCheck) {
            return true
        }
        // Check nếu có image nào có path
        for (image in image) {
            if (!TextUtils.isEmpty(image.path)) {
                return true
            }
        }
        return false
    }

    /**
     * Kiểm tra xem data có đúng format/required không dựa trên tab type
     *
     * Validation rules:
     * - Chỉ validate ở tab 0 và với switch không có URL
     * - Không validate nếu đã completed với status type khác "danh_gia"
     * - Sai nếu cần show photo và chưa đủ số ảnh
     *
     * @param tabType Tab hiện tại
     * @param statusType Status type để validate
     * @return Boolean true nếu data sai format, false nếu data hợp lệ
     */
    override fun isWrongData(tabType: Int, statusType: String?): Boolean {
        // A null currentSelecting counts as non-URL mode, so validation still applies.
        if (isSwitchNotUrl()) {
            // A completed item at a stage other than "danh_gia" skips the image check.
            val hasRenovatedData = isCompleted() && !statusType.isNullOrEmpty() && statusType != "danh_gia"
            
            if (tabType != 0) {
                return false
            }
            if (hasRenovatedData) {
                return false
            }
            // Sai nếu cần show photo và chưa đủ số ảnh
            return isShowTakePhotoLayout && !isHasEnoughImage()
        } else {
            // URL mode không cần validate images
            return false
        }
    }

    /**
     * Kiểm tra note đã hợp lệ chưa
     *
     * Logic:
     * - URL mode: không cần note
     * - Tab 0 hoặc 2: cần note nếu switch fail
     * - Tab khác: không cần note
     *
     * @param tabType Tab hiện tại
     * @return Boolean false nếu cần note nhưng note trống, true nếu không
     */
    override fun availableNoteData(tabType: Int): Boolean {
        if (isSwitchNotUrl() && currentSelecting != null) {
            // A note is required only when the switch is off and the tab is 0 or 2. In every other
            // case this returns true.
            if (!currentSelecting!!.statusCheck) {
                when (tabType) {
                    0, 2 -> {
                        // Switch fail thì phải có note
                        return !criterionNote.isNullOrEmpty()
                    }
                }
            }
            return true
        }
        return true
    }

    /**
     * Kiểm tra xem current selection có pass criteria không
     *
     * @return Boolean true nếu là URL mode hoặc switch đạt tiêu chí, false nếu không
     */
    override fun isCriteriaSuccess(): Boolean {
            if (currentSelecting != null) {
                // URL criteria always pass, whatever their status.
                if (TextUtils.isEmpty(currentSelecting!!.url)) {
                    return currentSelecting!!.statusCheck
                }
            }
            return true
        }

    /**
     * Tính toán và trả về điểm số hiện tại
     *
     * @return Int điểm số hiện tại hoặc 0 nếu không có selection
     */
    override fun currentPoint(): Int {
        if (currentSelecting != null) {
            // The cached currentSelecting.point is overwritten before it is read. For example,
            // pointHigh "5" with status "1" returns 5. A non-numeric point config throws
            // NumberFormatException in toInt.
            currentSelecting!!.updatePoint(this)
            return currentSelecting!!.point.toInt()
        } else {
            return 0
        }
    }

    /**
     * Kiểm tra item cuối cùng trong historyData có success không
     *
     * @return Boolean true nếu item cuối cùng có success, false nếu không
     */
    override fun isLatestBeforeDataTrue(): Boolean {
        if (historyData.isNotEmpty()) {
            // Because the getter sorts, last() is the entry with the highest statusInt, not the
            // most recently added one.
            val item = historyData.last()
            if (item.data != null) {
                return item.data!!.statusCheck
            }
        }
        return super.isLatestBeforeDataTrue()
    }

    /**
     * Tính current renovate count
     *
     * @return Int số lần cải tạo hiện tại
     */
    override fun getCurrentRenovateKey(): Int {
        return if (historyData.size == 0) {
            super.getCurrentRenovateKey()
        } else {
            val renovateKeys: ArrayList<SwitchBeforeDataModel> = ArrayList()
            // Chỉ đếm các item có status "cai_tao" nhưng chưa confirm
            for (item in historyData) {
                // contains matches any statusType that includes "cai_tao" as a substring. Confirm
                // entries are never counted.
                if (item.isNotConfirmStatus() && item.statusType.contains("cai_tao")) {
                    renovateKeys.add(item)
                }
            }
            renovateKeys.size
        }
    }

    /**
     * Kiểm tra xem component có hiển thị image layout không
     * Logic đặc biệt cho switch component: không hiển thị image nếu có URL mode
     *
     * @return Boolean true nếu hiển thị image, false nếu không
     */
    override fun hasImage(): Boolean {
        // This checks the URL of valueComponent, whereas donNotShowAnyImage checks
        // currentSelecting, so the two can disagree after an edit.
        if (TextUtils.isEmpty(valueComponent!!.url)) {
            return super.hasImage()
        }
        return false
    }

    /**
     * Kiểm tra xem có ẩn toàn bộ image không
     *
     * @return Boolean true nếu không hiển thị image nào, false nếu không
     */
    override fun donNotShowAnyImage(): Boolean {
        if (currentSelecting != null) {
            if (!TextUtils.isEmpty(currentSelecting!!.url)) {
                return true
            }
        }
        return super.donNotShowAnyImage()
    }

    /**
     * Kiểm tra xem review data hiện tại có success không
     *
     * @return Boolean true nếu review data success, false nếu không
     */
    override fun isReviewDataTrue(): Boolean {
        val reviewData: SwitchBeforeDataModel? = getReviewData()
        if (reviewData != null) {
            // The review entry must carry non-null data here.
            return reviewData.data!!.statusCheck
        }
        return super.isReviewDataTrue()
    }

    /**
     * Trả về danh sách historical data
     * Override của base class để return specific type
     *
     * @return List<RatingPopBaseBeforeDataModel> danh sách switch historical data
     */
    override fun getListBeforeData(): List<RatingPopBaseBeforeDataModel<SwitchDataModel>> {
        return historyData
    }

    /**
     * Kiểm tra xem switch có phải là URL mode hay không
     *
     * @return Boolean true nếu là manual mode, false nếu là URL mode
     */
    private fun isSwitchNotUrl(): Boolean {
        if (currentSelecting != null) {
            return TextUtils.isEmpty(currentSelecting!!.url)
        } else {
            return true
        }
    }

    /**
     * Switch Data Model
     *
     * Model cho dữ liệu switch component
     */
    class SwitchDataModel {
        
        /**
         * Điểm số của switch component hiện tại
         */
        @SerializedName("point")
        var point: String = ""

        /**
         * Status string ("0" = false, "1" = true)
         */
        @SerializedName("status")
        var status: String = ""

        /**
         * URL của tiêu chí (nếu có)
         */
        @SerializedName("url")
        var url: String = ""

        /**
         * Trạng thái check, suy ra từ status
         */
        var statusCheck: Boolean
            get() = status == "1"
            set(isCheck) {
                // Any status other than "1" reads as false. The setter only ever writes "0" or
                // "1".
                status = if (isCheck) "1" else "0"
            }

        /**
         * Clone data model để tránh reference issues
         *
         * @return SwitchDataModel clone của object hiện tại
         */
        fun clone(): SwitchDataModel {
            val clone = SwitchDataModel()
            clone.point = this.point
            clone.status = this.status
            clone.url = this.url
            return clone
        }

        /**
         * Update điểm số dựa trên parent component config
         *
         * @param model Parent switch component để lấy point config
         */
        fun updatePoint(model: RatingPopSwitchComponentDataModel) {
            if (statusCheck) {
                // pointHigh and pointLow never return null because of their getters, so these
                // assertions hold.
                this.point = model.pointHigh!!
            } else {
                this.point = model.pointLow!!
            }
        }
    }

    /**
     * Switch Historical Data Model
     *
     * Model cho dữ liệu lịch sử của switch component
     * Extends RatingPopBaseBeforeDataModel
     */
    class SwitchBeforeDataModel : RatingPopBaseBeforeDataModel<SwitchDataModel>()
}
