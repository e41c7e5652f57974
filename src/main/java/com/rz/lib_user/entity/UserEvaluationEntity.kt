/*
 * Holds fixed user testimonial records for display, each pairing an avatar resource with a user
 * name, a channel label and review text. The companion's getList is the only source of entries and
 * builds the same five records in the same order each time.
 */
package com.rz.lib_user.entity

import com.rz.lib_user.R

/**
 * avatar is an integer resource id from R.mipmap, not image data, so it must be resolved through
 * Android resources before drawing.
 */
data class UserEvaluationEntity (val avatar:Int, val userName:String, val market:String, val evaluation:String) {


    companion object {
        /**
         * Creates a fresh mutable list per call, so a caller that edits or reorders it does not
         * affect later calls.
         */
        fun getList():MutableList<UserEvaluationEntity>{
            var list = mutableListOf<UserEvaluationEntity>()
                list.add(UserEvaluationEntity(R.mipmap.avatar_1,"阿杰骑行","来自小米渠道","作为一个刚报名摩托车的纯小白，最怕的就是学旧题白费功夫。这个APP直接内置新规题库，科目一科四全覆盖，还能搜关键词找题，太省心了！按章刷题像上课一样系统，历年真题和易错题集简直是宝藏——尤其是易错题，我之前总在交通标志上栽跟头，刷完这部分的解析直接开窍！考前做了两套密卷，和真实考试的难度几乎一样，上周去考科一一次过，必须给五星！"))
            list.add(UserEvaluationEntity(R.mipmap.avatar_2,"蓝衣同学","来自vivo渠道","白天上班忙到飞起，根本没时间啃书。多亏这个APP，资料整理得超清晰，重点标得明明白白，每天下班抽20分钟刷几道题，配合按章练习查漏补缺，一个月不到就把科四搞定了！最惊喜的是它的题库设计很科学，会反复推我薄弱的知识点，比自己瞎背效率高多了～同事看我这么快拿证，都来问我要链接！"))
            list.add(UserEvaluationEntity(R.mipmap.avatar_3,"晴天路过","来自vivo渠道","之前考驾照最怕的就是现场紧张，手发抖脑子空白。这个APP的「真实考场模拟」太绝了！界面和真实考试机一模一样，计时、交卷、评分全还原，连错题提示音都像真考场。我考前连着刷了10次模拟，熟悉了每道题的时间分配，考试当天看到屏幕都不慌了——结果科四98分！现在逢人就夸，这模拟功能绝对是「心理建设神器」！"))
            list.add(UserEvaluationEntity(R.mipmap.avatar_4,"柠檬汽水","来自oppo渠道","我属于那种一看就会、一做就错的选手，尤其科一的扣分题和交警手势题，总在同一个坑里摔。用了这个APP的「专项练习」后彻底改观！每道错题不仅有正确答案，还详细讲为什么错、相关法规依据，甚至同类题的解题套路。现在我刷错题本就像拆盲盒，越做越有成就感～，教练说我进步神速，其实都是APP的功劳！"))
            list.add(UserEvaluationEntity(R.mipmap.avatar_5,"山海之间","来自华为渠道","去年第一次考科四挂了，差点想放弃。后来朋友推了这个APP，试了试真题帮我摸清常考方向，密卷的难度和题型和真实考试几乎一样，做完还能看解析补漏。这次考试前我把易错题本刷了三遍，模拟考连续三次95+，考试当天稳稳过！现在骑摩托兜风超爽，必须给开发者点个大大的赞！"))
            return  list
        }
    }

}
