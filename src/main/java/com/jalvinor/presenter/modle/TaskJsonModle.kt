/*
 * Holds a nested, mutable set of task and prize data under one nullable data root, extending
 * BaseModle. DataBean groups four sections, each with its own nested classes. Three sections share
 * a title, desc, user_data and rule list shape, while the bind section has a String rule. The
 * nested classes are not inner, so each can be created without an outer instance.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class TaskJsonModle : BaseModle() {
    /**
     * Stays null until assigned, and so do every section, user_data and rule list below it, so
     * readers must null-check each level.
     */
    var data: DataBean? = null

    class DataBean {
        var bind_teacher_bonus: BindTeacherBonusBean? = null
        var effect_apprentice_prize: EffectApprenticePrizeBean? = null
        var effect_view_prize: EffectViewPrizeBean? = null
        var withdraw_prize: WithdrawPrizeBean? = null

        class EffectViewPrizeBean {
            var title: String? = null
            var desc: String? = null
            var user_data: UserDataBean? = null
            var rule: List<RuleBean>? = null

            class UserDataBean {
                /**
                 * Numeric fields default to 0 or 0.0 instead of null, so a missing value reads the
                 * same as a real zero.
                 */
                var today_total_share = 0
                var today_effect_share = 0
                var next_prize: NextPrizeBean? = null
                var share_profit = 0.0

                class NextPrizeBean {
                    var count = 0
                    var next_prize: String? = null
                }
            }

            class RuleBean {
                /**
                 * min is a String while max is an Int here, so comparing the two needs a
                 * conversion; in RuleBeanX all three fields are Int.
                 */
                var min: String? = null
                var max = 0
                var prize: String? = null
            }
        }

        class EffectApprenticePrizeBean {
            var title: String? = null
            var desc: String? = null
            var user_data: UserDataBeanX? = null
            var rule: List<RuleBeanX>? = null

            class UserDataBeanX {
                var total_apprentice_count = 0
                var effective_apprentice_count = 0
                var total_apprentice_profit = 0.0
                var today_apprentice_profit = 0.0
                var next_prize: NextPrizeBeanX? = null

                class NextPrizeBeanX {
                    var count = 0
                    var next_prize: String? = null
                }
            }

            class RuleBeanX {
                var min = 0
                var max = 0
                var prize = 0
            }
        }

        class WithdrawPrizeBean {
            var title: String? = null
            var desc: String? = null
            var user_data: UserDataBeanXX? = null
            var rule: List<RuleBeanXX>? = null

            class UserDataBeanXX {
                var total_profit: String? = null
                var total_share_profit: String? = null
                var share_profit_rate = 0.0
                var profit_balance = 0.0
            }

            class RuleBeanXX {
                /**
                 * profit is a String while money and prize are Int.
                 */
                var profit: String? = null
                var money = 0
                var prize = 0
            }
        }

        class BindTeacherBonusBean {
            var title: String? = null
            var desc: String? = null
            var rule: String? = null
            var user_data: UserDataBeanXXX? = null

            class UserDataBeanXXX {
                /**
                 * An Int flag defaulting to 0, not a Boolean.
                 */
                var is_bind = 0
            }
        }
    }
}
