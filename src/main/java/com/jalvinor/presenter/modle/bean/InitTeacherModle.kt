package com.jalvinor.presenter.modle.bean

import com.jalvinor.base.modle.BaseModle

class InitTeacherModle : BaseModle() {

    var data: DataBean? = null

    class DataBean {
        /**
         * An Int here, whereas TaskModle.DataBean holds an object under this same name.
         */
        var bind_teacher_bonus: Int = 0
    }
}
