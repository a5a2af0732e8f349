"""Stand-in for the app's backend, which can't be had: answers every ApiManager endpoint on
127.0.0.1 from state seeded from data.json, and changes that state on bind_teacher and withdraw.
Run: python3 stubs/server.py [port]   (default 8787, GlobalConfig.BASE_URL's default)"""
import json, os, sys
from decimal import Decimal
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    state = json.load(f)
me = state['me']


def ok(msg='成功', **fields):
    return dict(code=200, msg=msg, **fields)


def refuse(msg):
    return {'code': 400, 'msg': msg}


def index(base):
    data = dict(me, head_avatar=base + 'avatar.png')
    data.pop('first_user_id')
    return ok(data=data, first_user_id=me['first_user_id'], count_income=me['count_income'],
              count_invite=len(state['apprentices']), **state['describe'])


def get_activity(base):
    t, s = state['tasks'], state['share']
    cards = {k: {'title': v[0], 'desc': v[1]} for k, v in t.items()}
    cards['bind_teacher_bonus'].update(rule='1', user_data={'is_bind': 1 if me['first_user_id'] else 0})
    cards['effect_view_prize']['user_data'] = {
        'today_total_share': s['today_effect_share'], 'today_effect_share': s['today_effect_share'],
        'share_profit': s['share_profit'], 'next_prize': {'count': s['next_count'], 'next_prize': s['next_prize']}}
    count = len(state['apprentices'])
    cards['effect_apprentice_prize']['user_data'] = {
        'total_apprentice_count': count, 'effective_apprentice_count': count,
        'next_prize': {'count': count + 1, 'next_prize': '5'}}
    cards['withdraw_prize']['user_data'] = {
        'total_profit': me['profit_total'], 'total_share_profit': s['total_share_profit'],
        'share_profit_rate': s['share_profit_rate'], 'profit_balance': float(me['profit_balance'])}
    return ok(data=cards)


def bind_teacher(form):
    first_id = form.get('first_id', '').strip()
    if not first_id:
        return refuse('师傅ID不能为空')
    if me['first_user_id']:
        return refuse('已绑定师傅')
    if first_id == str(me['user_id']):
        return refuse('不能绑定自己')
    if first_id not in map(str, state['users']):
        return refuse('师傅ID不存在')
    me['first_user_id'] = first_id
    balance = Decimal(me['profit_balance']) + state['bind_teacher_bonus']
    me['profit_balance'] = str(balance)
    me['profit_total'] = str(Decimal(me['profit_total']) + state['bind_teacher_bonus'])
    return ok('绑定成功')


def withdraw(form):
    try:
        money = Decimal(form.get('money', ''))
    except ArithmeticError:
        return refuse('金额格式不正确')
    if money <= 0:
        return refuse('提现金额必须大于0')
    if money > Decimal(me['profit_balance']):
        return refuse('余额不足')
    me['profit_balance'] = str(Decimal(me['profit_balance']) - money)
    return ok('提现申请已提交')


class Handler(BaseHTTPRequestHandler):
    def answer(self, form):
        path = urlparse(self.path).path.strip('/')
        base = 'http://%s/' % self.headers['Host']
        routes = {
            'article': lambda: ok(data=[{'title': a['title']} for a in state['articles']
                                        if str(a['type']) == form.get('type')]),
            'index': lambda: index(base),
            'audit': lambda: ok(**state['audit']),
            'init_bind_teacher': lambda: ok(data={'bind_teacher_bonus': state['bind_teacher_bonus']}),
            'set_books': lambda: ok(**state['books']),
            'activity': lambda: ok(**state['activity']),
            'index_url': lambda: ok(url='%sinvite/%s' % (base, me['user_id']), invite_explain=state['invite_explain']),
            'inform': lambda: ok(content=state['inform']),
            'get_activity': lambda: get_activity(base),
            'bind_teacher': lambda: bind_teacher(form),
            'withdraw': lambda: withdraw(form),
        }
        if path == 'avatar.png':
            return self.send('image/png', open(os.path.join(HERE, 'avatar.png'), 'rb').read())
        if path not in routes:
            return self.send_error(404)
        self.send('application/json', json.dumps(routes[path](), ensure_ascii=False).encode('utf-8'))

    def send(self, kind, body):
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer({k: v[0] for k, v in parse_qs(urlparse(self.path).query).items()})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        self.answer({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8787
    print('stand-in backend on http://127.0.0.1:%d/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
