// The app's bundled pages: one hash route each (see WebConstans), the app's bridge and the server.
(function () {
    var DEFAULT_API = 'http://127.0.0.1:8765/';
    var DRIVER = 'platform_driver';
    var DECADES = [['50', '50后'], ['60', '60后'], ['70', '70后'], ['80', '80后'], ['90', '90后'], ['00', '00后'], ['old', '老人家']];
    var PLACES = ['北京市', '上海市', '天津市区', '重庆市', '广西壮族自治区', '内蒙古自治区', '西藏自治区', '宁夏回族自治区',
        '新疆维吾尔族', '香港特别行政区', '澳门特别行政区', '湖北省', '湖南省', '广东省', '海南省', '四川省', '贵州省', '云南省',
        '陕西省', '甘肃省', '青海省', '河北省', '山西省', '辽宁省', '吉林省', '黑龙江省', '江苏省', '浙江省', '安徽省', '福建省',
        '江西省', '山东省', '河南省', '台湾省'];
    var OCCUPATIONS = ['公务员', '生意人', '教师', '程序员', '工程师', '医生/护士', '财务人员', '金融', '人力资源', '法律',
        '市场营销', '外语', '演艺/体育', '服务行业', '军人/警察', '学生', '自由职业', '其他'];

    var app = document.getElementById('app');
    var lastRoute = '';
    var profileSaved = false;

    // ---------------------------------------------------------------- route and session

    // "#/mine?isapp=true?token=..&personId=.." (the app appends its own "?"): both ? and & split pairs
    function parseHash() {
        var h = location.hash.replace(/^#\/?/, '');
        var i = h.indexOf('?');
        var q = {};
        if (i >= 0) {
            h.slice(i + 1).split(/[?&]/).forEach(function (p) {
                if (!p) return;
                var j = p.indexOf('=');
                var k = decodeURIComponent(j < 0 ? p : p.slice(0, j));
                var v = j < 0 ? '' : decodeURIComponent(p.slice(j + 1).replace(/\+/g, ' '));
                q[k] = v === 'null' || v === 'undefined' ? '' : v;
            });
        }
        return {route: i < 0 ? h : h.slice(0, i), query: q, search: i < 0 ? '' : h.slice(i)};
    }

    // the server's address and the login come in the query; they are kept for routes opened without them
    // (an empty token is no logout: the app reloads the mine page with its first URL after a login)
    function remember(q) {
        if (q.api) localStorage.setItem('jnx.api', q.api);
        if (q.token) {
            ['token', 'personId', 'imToken'].forEach(function (k) {
                localStorage.setItem('jnx.' + k, q[k] || '');
            });
        }
    }

    function forget() {
        ['token', 'personId', 'imToken'].forEach(function (k) {
            localStorage.removeItem('jnx.' + k);
        });
    }

    function stored(k) {
        return localStorage.getItem('jnx.' + k) || '';
    }

    function apiBase() {
        var a = stored('api') || DEFAULT_API;
        return a.charAt(a.length - 1) === '/' ? a : a + '/';
    }

    // ---------------------------------------------------------------- server

    function post(path, data) {
        var body = Object.keys(data || {}).map(function (k) {
            return encodeURIComponent(k) + '=' + encodeURIComponent(data[k] == null ? '' : data[k]);
        }).join('&');
        return fetch(apiBase() + path, {
            method: 'POST',
            headers: {'Content-Type': 'application/x-www-form-urlencoded', 'X-Token': stored('token')},
            body: body
        }).then(function (r) {
            if (!r.ok) throw new Error('网络错误（' + r.status + '）');
            return r.json();
        }, function () {
            throw new Error('网络连接失败');
        }).then(function (res) {
            if (res.code === 401) forget();
            if (res.code !== 200) throw new Error(res.message || '请求失败（' + res.code + '）');
            return res.data != null ? res.data : res.content;
        });
    }

    // ---------------------------------------------------------------- bridge

    var pending = {};
    var seq = 0;

    // the app answers with JSInterface.callBack(name, arg...), each arg a string
    window.JSInterface = {
        callBack: function (name) {
            var f = pending[name];
            delete pending[name];
            if (f) f.apply(null, Array.prototype.slice.call(arguments, 1));
        }
    };

    // every call carries a callback name: the app only reaches its methods that take one
    function bridge(method, params, done) {
        if (!window.JSBridgeModule) return false;
        var name = method + '_' + (++seq);
        pending[name] = done || function () {
        };
        window.JSBridgeModule.postMessage(method, JSON.stringify(params || {}), name);
        return true;
    }

    function parse(s) {
        try {
            return typeof s === 'string' ? JSON.parse(s) : s;
        } catch (e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- views

    function esc(s) {
        return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) {
            return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;', "'": '&#39;'}[c];
        });
    }

    function $(id) {
        return document.getElementById(id);
    }

    function on(id, f) {
        var e = $(id);
        if (e) e.onclick = f;
    }

    function show(title, html) {
        document.title = title;
        app.innerHTML = '<h1>' + esc(title) + '</h1>' + html;
    }

    function failed(e) {
        app.innerHTML += '<div class="msg">' + esc(e.message) + '</div>';
    }

    function decadeName(d) {
        return !d ? '' : d === 'old' ? '老人家' : d + '后';
    }

    function tip(p) {
        return [decadeName(p.decade), PLACES[p.nativePlace - 1], OCCUPATIONS[p.occupation - 1]].filter(Boolean).join('·');
    }

    function gender(g) {
        return g === '1' ? '♂' : g === '2' ? '♀' : '';
    }

    function stars(n) {
        return '<span class="stars">' + '★★★★★'.slice(0, n) + '<span style="color:#ccc">' + '★★★★★'.slice(n) + '</span></span>';
    }

    function day(ms) {
        var d = new Date(Number(ms));
        return d.getFullYear() + '-' + (d.getMonth() + 1) + '-' + d.getDate();
    }

    function personBox(p) {
        var icons = (p.listIcon || []).map(function (u) {
            return '<img src="' + esc(u) + '">';
        }).join('');
        if (p.niceUrl) icons = '<img src="' + esc(p.niceUrl) + '">' + icons;
        return '<div class="box person"><img class="avatar" id="avatar" src="' + esc(p.avatar) + '">' +
            '<div><div><b id="nickName">' + esc(p.nickName) + '</b> ' + gender(p.gender) + ' <span class="icons">' + icons + '</span></div>' +
            '<div class="tip">' + esc(tip(p)) + '</div>' +
            (p.signature ? '<div>' + esc(p.signature) + '</div>' : '') + '</div></div>' +
            '<div class="stats"><div><b>' + esc(p.rideCount) + '</b>乘车次数</div><div><b>' + esc(p.driveCount) + '</b>驾车次数</div>' +
            '<div><b>' + esc(p.score) + '</b>' + esc(p.judgeCount) + '条评价</div></div>' +
            (p.cars || []).map(function (c) {
                return '<div class="box">' + esc(c.carName) + ' · ' + esc(c.carRank) + ' · ' + esc(c.licensePlateNum) + '</div>';
            }).join('');
    }

    function ratingList(list) {
        if (!list.length) return '<div class="empty">暂无评价</div>';
        return list.map(function (j) {
            return '<div class="box"><div class="person small"><img class="avatar" src="' + esc(j.jAvatar) + '">' +
                '<div><b>' + esc(j.jNickName) + '</b> <span class="tip">' + (j.judgeRoleCode === DRIVER ? '司机' : '乘客') +
                ' · ' + day(j.createTime) + '</span><div>' + stars(j.score) + '</div></div></div>' +
                (j.judgeDetail ? '<div>' + esc(j.judgeDetail) + '</div>' : '') +
                '<div class="tip">' + esc(j.startSite) + ' → ' + esc(j.endSite) + '</div></div>';
        }).join('');
    }

    function options(list, value, required) {
        return (required ? '' : '<option value="">未填写</option>') + list.map(function (o) {
            return '<option value="' + esc(o[0]) + '"' + (o[0] === value ? ' selected' : '') + '>' + esc(o[1]) + '</option>';
        }).join('');
    }

    function numbered(names) {
        return names.map(function (n, i) {
            return [String(i + 1), n];
        });
    }

    // ---------------------------------------------------------------- #/login

    function login() {
        show('登录', '<div class="box"><label>手机号</label><input id="phone" type="tel" maxlength="11">' +
            '<label>密码</label><input id="password" type="password"></div>' +
            '<div class="msg" id="msg"></div><button id="submit">登录</button>');
        on('submit', function () {
            var phone = $('phone').value.trim();
            var password = $('password').value;
            var msg = $('msg');
            if (!phone) return msg.textContent = '请输入手机号';
            if (!password) return msg.textContent = '请输入密码';
            msg.textContent = '';
            post('user/login', {phone: phone, password: password}).then(function (d) {
                remember({token: d.token, personId: d.personId, imToken: d.imToken});
                msg.textContent = '登录成功';
                bridge('loginSuccess', {token: d.token, personId: d.personId, imToken: d.imToken});
            }, function (e) {
                msg.textContent = e.message;
            });
        });
    }

    // ---------------------------------------------------------------- #/mine

    function mine(h) {
        if (!stored('token')) {
            show('我的', '<div class="empty">还没有登录</div><button id="login">登录</button>');
            on('login', function () {
                location.hash = '#/login';
            });
            return;
        }
        bridge('showTabBar');
        if (profileSaved) {
            profileSaved = false;
            bridge('reloadHomeData');
            bridge('goHome');
        }
        post('person/info', {}).then(function (p) {
            show('我的', personBox(p) +
                '<h2>账号</h2><div class="row"><span>手机号</span><span>' + esc(p.phone) + '</span></div>' +
                '<a class="row" href="#/mine/baseinfo' + esc(h.search) + '"><span>个人资料</span><span>编辑 ›</span></a>' +
                '<a class="row" href="#/Ratings?personId=' + esc(p.personId) + '"><span>我收到的评价</span><span>' + esc(p.judgeCount) + ' ›</span></a>' +
                '<a class="row" href="#/Explain?isapp=true"><span>服务说明</span><span>›</span></a>' +
                '<div class="row"><span>当前版本</span><span id="version"></span></div>' +
                '<button class="plain" id="logout">退出登录</button>');
            bridge('getCurrentVersion', {}, function (v) {
                v = parse(v);
                if (v) $('version').textContent = v.versionName;
            });
            on('logout', function () {
                bridge('logOut', {}, forget);
            });
        }, function (e) {
            if (!stored('token')) return mine(h);
            show('我的', '');
            failed(e);
        });
    }

    // #/mine/baseinfo: edit the profile (MainTabBarActivity looks for "mine/baseinfo" in the URL)
    function baseinfo(h) {
        var from = lastRoute;
        bridge('hideTabBar');
        Promise.all([post('person/info', {}), post('person/contact', {})]).then(function (r) {
            var p = r[0], contact = r[1];
            var avatar = p.avatar;
            show('个人资料', '<div class="box person"><img class="avatar" id="avatar" src="' + esc(avatar) + '">' +
                '<button class="plain inline" id="pick">更换头像</button></div>' +
                '<div class="box"><label>昵称</label><input id="nickName" maxlength="20" value="' + esc(p.nickName) + '">' +
                '<label>性别</label><select id="gender">' + options([['1', '男'], ['2', '女']], p.gender, true) + '</select>' +
                '<label>年代</label><select id="decade">' + options(DECADES, p.decade) + '</select>' +
                '<label>籍贯</label><select id="nativePlace">' + options(numbered(PLACES), p.nativePlace) + '</select>' +
                '<label>职业</label><select id="occupation">' + options(numbered(OCCUPATIONS), p.occupation) + '</select>' +
                '<label>个性签名</label><textarea id="signature" maxlength="60">' + esc(p.signature) + '</textarea>' +
                '<label>紧急联系人</label><div class="person"><span id="contact" style="flex:1">' + esc(contactText(contact)) + '</span>' +
                '<button class="plain inline" id="contacts">从通讯录选择</button></div></div>' +
                '<div class="msg" id="msg"></div><button id="save">保存</button><button class="plain" id="cancel">取消</button>');
            on('pick', function () {
                bridge('showSelectImg', {width: 300, height: 300}, function (res) {
                    res = parse(res);
                    if (!res || res.code !== 1) return $('msg').textContent = (res && res.message) || '头像上传失败';
                    avatar = typeof res.data === 'string' ? res.data : res.data.url;
                    $('avatar').src = avatar;
                });
            });
            on('contacts', function () {
                bridge('getSystemContacts', {}, function (c) {
                    c = parse(c);
                    if (!c) return;
                    contact = {name: c.name || '', phone: (c.phoneNumber || '').replace(/[\s-]/g, '')};
                    $('contact').textContent = contactText(contact);
                });
            });
            on('cancel', function () {
                leave(from, h);
            });
            on('save', function () {
                var nick = $('nickName').value.trim();
                if (!nick) return $('msg').textContent = '请输入昵称';
                post('person/update', {
                    nickName: nick, avatar: avatar, gender: $('gender').value, decade: $('decade').value,
                    nativePlace: $('nativePlace').value, occupation: $('occupation').value, signature: $('signature').value
                }).then(function () {
                    return post('person/contact', contact);
                }).then(function () {
                    profileSaved = true;
                    leave(from, h);
                }, function (e) {
                    $('msg').textContent = e.message;
                });
            });
        }, function (e) {
            show('个人资料', '');
            failed(e);
        });
    }

    function contactText(c) {
        return c && c.phone ? c.name + ' ' + c.phone : '未设置';
    }

    function leave(from, h) {
        if (from === 'mine') history.back();
        else location.replace('#/mine' + h.search);
    }

    // ---------------------------------------------------------------- #/Explain

    function explain() {
        show('服务说明', '<div class="box">' +
            '<p>乘客在首页选好上车站点和目的站点后发布行程，系统为同路的车主推荐乘客；车主选定乘客后，双方在行程页看到彼此的位置和座位。</p>' +
            '<p>乘客到达上车站点后确认到站，上车后确认上车，行程结束后按线路价格付款，可使用优惠券。</p>' +
            '<p>行程结束后，司机和乘客可以互相评价，评价会展示在首页和个人主页。</p></div>' +
            '<h2>开通线路</h2><div id="lines"><div class="empty">加载中…</div></div>');
        Promise.all([post('station/lsssbpianl', {}), post('station/lsesbpianl', {})]).then(function (r) {
            var pairs = [];
            r[0].forEach(function (s) {
                r[1].forEach(function (e) {
                    if (s.isValid === '1' && e.isValid === '1') pairs.push([s, e]);
                });
            });
            return Promise.all(pairs.map(function (p) {
                return post('match/gp', {startId: p[0].stationId, endId: p[1].stationId}).then(function (d) {
                    return {start: p[0], end: p[1], price: d.price, distance: d.distance};
                });
            }));
        }).then(function (lines) {
            lines = lines.filter(function (l) {
                return Number(l.price) > 0;
            });
            $('lines').innerHTML = lines.length ? lines.map(function (l) {
                return '<div class="row"><span>' + esc(l.start.stationName) + ' → ' + esc(l.end.stationName) +
                    ' <span class="tip">' + esc(l.distance) + '公里</span></span><span>¥' + esc(l.price) + '</span></div>';
            }).join('') : '<div class="empty">暂无开通线路</div>';
        }, function (e) {
            $('lines').innerHTML = '<div class="msg">' + esc(e.message) + '</div>';
        });
    }

    // ---------------------------------------------------------------- ratings

    // #/Ratings?personId=&orderNum=&isDriver=: the other parties of the order to rate, and the person's ratings
    function ratings(h) {
        var q = h.query;
        var personId = q.personId || stored('personId');
        show('评价', '<div id="order"></div><h2>收到的评价</h2><div id="list"><div class="empty">加载中…</div></div>' +
            (q.orderNum ? '<button class="plain" id="home">返回首页</button>' : ''));
        on('home', function () {
            bridge('goHome');
        });
        if (q.orderNum) {
            post('judge/order', {orderNum: q.orderNum}).then(function (o) {
                $('order').innerHTML = '<h2>本次行程 ' + esc(o.startSite) + ' → ' + esc(o.endSite) + '</h2>' +
                    o.parties.map(function (p) {
                        var link = '?orderNum=' + encodeURIComponent(q.orderNum) + '&id=' + encodeURIComponent(p.personId);
                        var act = p.judged ? '<a href="#/add/ratings/result' + link + '">已评价 ›</a>'
                            : o.over ? '<a class="rate" href="#/add/ratings' + link + '"><button class="inline">评价</button></a>'
                                : '<span class="tip">行程结束后可评价</span>';
                        return '<div class="row"><span class="person small"><img class="avatar" src="' + esc(p.avatar) + '">' +
                            esc(p.nickName) + ' <span class="tip">&nbsp;' + (p.role === DRIVER ? '司机' : '乘客') + '</span></span>' + act + '</div>';
                    }).join('');
            }, function (e) {
                $('order').innerHTML = '<div class="msg">' + esc(e.message) + '</div>';
            });
        }
        received(personId, '', $('list'));
    }

    // ratings a person received (only those of one order when orderNum is given)
    function received(personId, orderNum, into) {
        post('judge/list', {personId: personId, pageNum: 1}).then(function (d) {
            var list = d.list.filter(function (j) {
                return !orderNum || j.orderNum === orderNum;
            });
            into.innerHTML = (orderNum ? '' : '<div class="box">评分 ' + stars(Math.round(d.score)) + ' ' + esc(d.score) + '，共' + esc(d.count) + '条</div>') +
                ratingList(list);
        }, function (e) {
            into.innerHTML = '<div class="msg">' + esc(e.message) + '</div>';
        });
    }

    // #/add/ratings?orderNum=&id=: rate the other party of an order
    function addRating(h) {
        var q = h.query;
        var score = 5;
        show('评价', '<div id="who"></div><div class="box"><label>评分</label><div class="stars pick" id="stars"></div>' +
            '<label>评价内容</label><textarea id="detail" maxlength="200" placeholder="说说这次同行的感受（选填）"></textarea></div>' +
            '<div class="msg" id="msg"></div><button id="submit">提交评价</button>');
        function paint() {
            var s = '';
            for (var i = 1; i <= 5; i++) s += '<span data-n="' + i + '"' + (i <= score ? ' class="on"' : '') + '>★</span>';
            $('stars').innerHTML = s;
        }
        paint();
        $('stars').onclick = function (e) {
            if (e.target.dataset.n) {
                score = Number(e.target.dataset.n);
                paint();
            }
        };
        if (q.id) {
            post('person/public', {id: q.id}).then(function (p) {
                $('who').innerHTML = '<div class="box person small"><img class="avatar" src="' + esc(p.avatar) + '"><b>' + esc(p.nickName) + '</b></div>';
            }, function (e) {
                $('who').innerHTML = '<div class="msg">' + esc(e.message) + '</div>';
            });
        }
        on('submit', function () {
            post('judge/add', {orderNum: q.orderNum || '', beJPId: q.id || '', score: score, judgeDetail: $('detail').value.trim()}).then(function (j) {
                bridge('reloadHomeData');
                location.replace('#/add/ratings/result?orderNum=' + encodeURIComponent(q.orderNum || '') + '&id=' + encodeURIComponent(j.beJPId));
            }, function (e) {
                $('msg').textContent = e.message;
            });
        });
    }

    // #/add/ratings/result?orderNum=&id=: the ratings a person got in an order (all of them without orderNum)
    function ratingResult(h) {
        var q = h.query;
        show('评价详情', '<div id="who"></div><div id="list"><div class="empty">加载中…</div></div>' +
            '<button class="plain" id="home">返回首页</button>');
        on('home', function () {
            bridge('goHome');
        });
        post('person/public', {id: q.id}).then(function (p) {
            $('who').innerHTML = '<div class="box person small"><img class="avatar" src="' + esc(p.avatar) + '"><b>' + esc(p.nickName) + '</b></div>';
        }, function (e) {
            $('who').innerHTML = '<div class="msg">' + esc(e.message) + '</div>';
        });
        received(q.id, q.orderNum || '', $('list'));
    }

    // ---------------------------------------------------------------- #/lookOther?id=

    function lookOther(h) {
        var id = h.query.id;
        post('person/public', {id: id}).then(function (p) {
            show(p.nickName, personBox(p) + '<button class="plain" id="chat">私聊</button><h2>收到的评价</h2><div id="list"></div>');
            on('chat', function () {
                bridge('startPrivateConversation', {targetId: id, title: p.nickName});
            });
            received(id, '', $('list'));
        }, function (e) {
            show('个人主页', '');
            failed(e);
        });
    }

    // ---------------------------------------------------------------- start

    var routes = {
        'login': login, 'mine': mine, 'mine/baseinfo': baseinfo, 'Explain': explain, 'Ratings': ratings,
        'add/ratings': addRating, 'add/ratings/result': ratingResult, 'lookOther': lookOther
    };

    function render() {
        var h = parseHash();
        remember(h.query);
        var f = routes[h.route];
        if (f) f(h);
        else show('页面不存在', '');
        lastRoute = h.route;
    }

    window.onhashchange = render;
    render();
})();
