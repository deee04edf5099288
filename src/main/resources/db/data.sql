-- Seed rows read at start-up and by the jobs (re-runnable: explicit ids, INSERT IGNORE)

INSERT IGNORE INTO system_code_type (type_id, type_code, type_name) VALUES
(1, '1000', '签到状态'),
(2, '1002', '有效标识'),
(3, '1004', '接入协议'),
(4, '1008', '所属领域'),
(5, '1009', '区域编码'),
(6, '1010', '分区类型'),
(7, '1011', '地址策略'),
(8, '1019', '所属行业'),
(9, '1023', '输出协议'),
(10, '1035', '能力类型'),
(11, '1036', '应用编码来源'),
(12, '1037', '优先级'),
(13, '1038', '能力默认值及操作类型'),
(21, '2001', '能力扩展字段一'),
(22, '2002', '能力扩展字段二'),
(23, '2003', '能力扩展字段三'),
(24, '2004', '能力扩展字段四'),
(25, '2005', '能力扩展字段五'),
(26, '2006', '能力扩展字段六'),
(27, '2007', '能力扩展字段七'),
(28, '2008', '能力扩展字段八'),
(29, '2009', '能力扩展字段九'),
(30, '2010', '能力扩展字段十'),
(31, '2011', '应用扩展字段一'),
(32, '2012', '应用扩展字段二'),
(33, '2013', '应用扩展字段三'),
(34, '2014', '应用扩展字段四'),
(35, '2015', '应用扩展字段五');

INSERT IGNORE INTO system_code_value (code_id, type_code, dic_code, dic_value, sort, remark) VALUES
(1, '1000', '0', '签退', 1, NULL),
(2, '1000', '1', '签到', 2, NULL),
(3, '1002', '0', '无效', 1, NULL),
(4, '1002', '1', '有效', 2, NULL),
(5, '1004', 'json', 'JSON', 1, NULL),
(6, '1004', 'xml', 'XML', 2, NULL),
(7, '1004', 'ws', 'WebService', 3, NULL),
(8, '1008', '1', '政务服务', 1, NULL),
(9, '1008', '2', '企业服务', 2, NULL),
(10, '1009', '110000', '北京市', 1, NULL),
(11, '1009', '310000', '上海市', 2, NULL),
(12, '1009', '330000', '浙江省', 3, NULL),
(13, '1010', '0', '普通分区', 1, NULL),
(14, '1010', '1', '代理分区', 2, NULL),
(15, '1011', '0', '轮询', 1, NULL),
(16, '1011', '1', '随机', 2, NULL),
(17, '1019', '1', '信息技术', 1, NULL),
(18, '1019', '2', '金融', 2, NULL),
(19, '1019', '3', '交通', 3, NULL),
(20, '1023', 'json', 'JSON', 1, NULL),
(21, '1023', 'xml', 'XML', 2, NULL),
(22, '1023', 'ws', 'WebService', 3, NULL),
(23, '1023', 'formData', '表单', 4, NULL),
(24, '1023', 'dubbo', 'Dubbo', 5, NULL),
(25, '1023', 'hsf', 'HSF', 6, NULL),
(26, '1035', '0', '原子能力', 1, NULL),
(27, '1035', '1', '组合能力', 2, NULL),
(28, '1036', '0', '请求头', 1, NULL),
(29, '1036', '1', '请求体', 2, NULL),
(30, '1036', '2', '请求参数', 3, NULL),
(31, '1037', '1', '高', 1, NULL),
(32, '1037', '2', '中', 2, NULL),
(33, '1037', '3', '低', 3, NULL),
(40, '1038', 'overtime', '30', 1, '默认超时时间(秒)'),
(41, '1038', 'retryTime', '0', 2, '默认重试次数'),
(42, '1038', 'rate', '-1', 3, '默认限流速率(-1不限)'),
(43, '1038', 'capacity', '-1', 4, '默认限流容量(-1不限)'),
(51, '1038', '1', '新增能力', 11, '操作类型'),
(52, '1038', '2', '修改能力', 12, '操作类型'),
(53, '1038', '3', '删除能力', 13, '操作类型'),
(54, '1038', '4', '能力签到', 14, '操作类型'),
(55, '1038', '5', '能力签退', 15, '操作类型'),
(56, '1038', '6', '提交能力', 16, '操作类型'),
(57, '1038', '7', '修改集群配置', 17, '操作类型'),
(58, '1038', '8', '修改请求XSD', 18, '操作类型'),
(59, '1038', '9', '修改响应XSD', 19, '操作类型'),
(60, '1038', '10', '修改目标请求XSD', 20, '操作类型'),
(61, '1038', '11', '修改目标响应XSD', 21, '操作类型'),
(62, '1038', '12', '新增部署', 22, '操作类型'),
(63, '1038', '13', '删除部署', 23, '操作类型'),
(64, '1038', '14', '修改部署', 24, '操作类型'),
(65, '1038', '15', '重置部署', 25, '操作类型'),
(66, '1038', '16', '发布部署', 26, '操作类型');

INSERT IGNORE INTO system_ext_column (id, col_code, col_type, uphold_type, url) VALUES
(1, '2001', 0, 0, NULL),
(2, '2002', 0, 0, NULL),
(3, '2003', 0, 0, NULL),
(4, '2004', 1, 0, NULL),
(5, '2005', 2, 0, NULL),
(6, '2006', 0, 0, NULL),
(7, '2007', 0, 0, NULL),
(8, '2008', 0, 0, NULL),
(9, '2009', 0, 0, NULL),
(10, '2010', 0, 0, NULL),
(11, '2011', 0, 0, NULL),
(12, '2012', 1, 0, NULL),
(13, '2013', 2, 0, NULL),
(14, '2014', 0, 0, NULL),
(15, '2015', 0, 0, NULL);

INSERT IGNORE INTO plugin_type (plugin_type_id, plugin_type, plugin_type_name, is_single_instance, is_create_ext_auto) VALUES
(1, 'route', '路由插件', 0, 0),
(2, 'hpartyCheck', '第三方鉴权插件', 0, 0),
(3, 'jdHpartyCheck', 'JD第三方鉴权插件', 0, 0),
(4, 'multiTokenHPC', '多令牌鉴权插件', 0, 0),
(5, 'containTokenHPC', '含令牌鉴权插件', 0, 0),
(6, 'g3PlusHPC', 'G3Plus鉴权插件', 0, 0);

INSERT IGNORE INTO plugin_ext_point (plugin_ext_point_id, plugin_type, ext_point, ext_point_type, page_url, compent_type, compent_name) VALUES
(1, 'route', 2, 1, '/plugin/route', 'page', '路由插件'),
(2, 'hpartyCheck', 1, 1, '/plugin/hpartyCheck', 'page', '第三方鉴权插件'),
(3, 'jdHpartyCheck', 1, 1, '/plugin/jdHpartyCheck', 'page', 'JD第三方鉴权插件'),
(4, 'multiTokenHPC', 1, 1, '/plugin/multiTokenHPC', 'page', '多令牌鉴权插件'),
(5, 'containTokenHPC', 1, 1, '/plugin/containTokenHPC', 'page', '含令牌鉴权插件'),
(6, 'g3PlusHPC', 1, 1, '/plugin/g3PlusHPC', 'page', 'G3Plus鉴权插件');

INSERT IGNORE INTO rsp_code (rsp_code_id, rsp_name, rsp_code, rsp_desc) VALUES
(1, '成功', '0', '调用成功'),
(2, '系统异常', '1', '网关内部异常'),
(3, '鉴权失败', '401', '应用鉴权失败'),
(4, '能力不存在', '404', '未找到对应能力'),
(5, '超出限流', '429', '调用超出限流'),
(6, '服务不可用', '503', '后端服务不可用'),
(7, '调用超时', '504', '后端服务调用超时');

INSERT IGNORE INTO defined_exception (defined_exception_id, input_protocal, output_protocal, exception_logic, remark) VALUES
(1, 'json', 'json', '{"code":"${code}","message":"${message}"}', 'JSON异常返回'),
(2, 'xml', 'xml', '<response><code>${code}</code><message>${message}</message></response>', 'XML异常返回'),
(3, 'ws', 'ws', '<response><code>${code}</code><message>${message}</message></response>', 'WebService异常返回');

-- options of the app extension fields appTwo (single select, 2012) and appThree (multiple select, 2013)
INSERT IGNORE INTO system_code_value (code_id, type_code, dic_code, dic_value, sort, remark) VALUES
(2121, '2012', 'A', '甲类', 1, NULL),
(2122, '2012', 'B', '乙类', 2, NULL),
(2131, '2013', '1', '网页', 1, NULL),
(2132, '2013', '2', '移动端', 2, NULL),
(2133, '2013', '3', '小程序', 3, NULL);

-- options of the ability extension fields extFour (single select, 2004) and extFive (multiple select, 2005)
INSERT IGNORE INTO system_code_value (code_id, type_code, dic_code, dic_value, sort, remark) VALUES
(2041, '2004', '1', '公开', 1, NULL),
(2042, '2004', '2', '内部', 2, NULL),
(2051, '2005', '1', '查询类', 1, NULL),
(2052, '2005', '2', '办理类', 2, NULL),
(2053, '2005', '3', '通知类', 3, NULL);

-- the DEFAULT TOKEN template that the mock token endpoints (/plat/template/noauth/*/accessToken) fill in
INSERT IGNORE INTO ability_template (template_code, template_type, template_id, template_data) VALUES
('DEFAULT', 'TOKEN', '1', '{"success":true,"resultCode":"0000","resultMessage":"true","result":{"access_token":"","refresh_token":"","expires_in":86400,"time":""}}');

-- the DEFAULT MANAGE template: contact and phone of the apps that an Excel ability import registers
INSERT IGNORE INTO ability_template (template_code, template_type, template_id, template_data) VALUES
('DEFAULT', 'MANAGE', '2', '{"appContact":"平台管理员","appPhone":"13800000000"}');
