/*
 * Mirrors the nested JSON of the task rewards response: data holds four reward sections, each with
 * a title, a description, the user's own figures in user_data and, for three of them, a list of
 * rule tiers. The X suffixes tell apart classes of similar shape, so each section's types must be
 * read from its own declarations.
 */
package com.jalvinor.presenter.modle.bean

import com.jalvinor.base.modle.BaseModle

class TaskModle : BaseModle() {

    /**
     * Null when the response has no data object; every section below may be null as well, so
     * readers need ?. at each level.
     */
    var data: DataBean? = null

    /**
     * Nested, not inner, so each bean can be created without an outer instance.
     */
    class DataBean {
        /**
         * Same key name as GlobalConfig.bind_teacher_bonus, but here it is an object with title,
         * rule and desc, not a number.
         */
        var bind_teacher_bonus: BindTeacherBonusBean? = null

        var effect_view_prize: EffectViewPrizeBean? = null

        var withdraw_prize: WithdrawPrizeBean? = null

        var effect_apprentice_prize: EffectApprenticePrizeBean? = null

        class BindTeacherBonusBean {
            var title: String? = null
            /**
             * Here rule is a single String, while the other sections hold a list of tiers.
             */
            var rule: String? = null
            var desc: String? = null

            var user_data: UserDataBeanXXX? = null

            class UserDataBeanXXX {
                // JVM accessors are is_bind() / set_bind()
                var is_bind: Int = 0
            }
        }

        class EffectViewPrizeBean {
            var title: String? = null
            var desc: String? = null

            var user_data: UserDataBean? = null

            /**
             * Null until set; null and an empty list are separate states.
             */
            var rule: List<RuleBean>? = null

            class UserDataBean {
                var today_effect_share: Int = 0
                var today_total_share: Int = 0
                var share_profit: Double = 0.0

                var next_prize: NextPrizeBean? = null

                class NextPrizeBean {
                    /**
                     * Reached as user_data.next_prize.next_prize; NextPrizeBeanX nests the same
                     * way.
                     */
                    var next_prize: String? = null
                    /**
                     * count stays 0 when the key is absent, so 0 and missing look the same.
                     */
                    var count: Int = 0
                }
            }

            class RuleBean {
                /**
                 * min is a String but max an Int, so comparing them needs a conversion first.
                 */
                var min: String? = null
                var max: Int = 0
                /**
                 * prize is a String here but an Int in RuleBeanX and RuleBeanXX.
                 */
                var prize: String? = null
            }
        }

        class WithdrawPrizeBean {
            var title: String? = null
            var desc: String? = null

            var user_data: UserDataBeanXX? = null

            /**
             * Unlike EffectViewPrizeBean.rule, these tiers are RuleBeanXX, with money and profit
             * instead of min and max.
             */
            var rule: List<RuleBeanXX>? = null

            class UserDataBeanXX {
                var total_profit: String? = null
                var total_share_profit: String? = null
                /**
                 * profit_balance is a Double while total_profit and total_share_profit are
                 * Strings, so arithmetic mixing them needs parsing.
                 */
                var profit_balance: Double = 0.0
                var share_profit_rate: Double = 0.0
            }

            class RuleBeanXX {
                var money: Int = 0
                var profit: String? = null
                var prize: Int = 0
            }
        }

        class EffectApprenticePrizeBean {
            var title: String? = null
            var desc: String? = null

            var user_data: UserDataBeanX? = null

            var rule: List<RuleBeanX>? = null

            class UserDataBeanX {
                var total_apprentice_count: Int = 0
                var effective_apprentice_count: Int = 0
                /**
                 * An absent figure reads as 0.0, so a zero total cannot be told apart from a
                 * missing key.
                 */
                var total_apprentice_profit: Double = 0.0
                var today_apprentice_profit: Double = 0.0

                var next_prize: NextPrizeBeanX? = null

                class NextPrizeBeanX {
                    /**
                     * Same shape as NextPrizeBean but a separate class, so the two cannot be used
                     * in place of each other.
                     */
                    var next_prize: String? = null
                    var count: Int = 0
                }
            }

            class RuleBeanX {
                /**
                 * Here min is an Int, unlike RuleBean.min, which is a String.
                 */
                var min: Int = 0
                var max: Int = 0
                var prize: Int = 0
            }
        }
    }
}
